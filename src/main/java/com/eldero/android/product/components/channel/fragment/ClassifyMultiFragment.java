/*
 * Shows a drill-down list of categories. Each level is a ResourceEntity list queried from a
 * ResourceManager by category id, and navStack and idStack keep one list and one id per level so
 * that back can return to the parent. Start-up reads cateId and title, lays out the top bar, shows
 * any locally queried items, then asks the manager to refresh; on success ClassifyMultiHandler
 * calls onDataLoaded. Clicks are handled by the Multi*ClickListener classes, which read and change
 * this fragment's fields directly.
 */
package com.eldero.android.product.components.channel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.channel.adapter.MultiItemAdapter;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.column_multi_fragment)
public class ClassifyMultiFragment extends InjectFragment {

	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
	ImageView backImage;
    @ViewInject(R.id.top_arrow_back_img)
    ImageView arrowBackImage;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout settingLayout;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
    @ViewInject(R.id.top_rl)
    private RelativeLayout topLayout;
    
	@ViewInject(R.id.classify_mult_list)
	ListView listView;
    @ViewInject(R.id.classify_progressbar)
    ProgressBar progressBar;
    @ViewInject(R.id.classify_nodata)
    LinearLayout noDataLayout;
    
	private Handler handler;
	ResourceManager loader;
	MultiItemAdapter adapter;
	/**
	 * One entry per drill-down level, with the last entry being the list on screen. It stays the
	 * same size as idStack: both get their root entry during start-up and are pushed and popped
	 * together by the click listeners.
	 */
	public List<List<ResourceEntity>> navStack;
	String categoryId;
	private String title;
	List<ResourceEntity> items = new ArrayList<ResourceEntity>();
	List<String> idStack = new ArrayList<String>();
	/**
	 * Decided in onViewCreated: true only when no parent fragment hosts this one, and setupViews
	 * hides the top bar when false.
	 */
	protected boolean topLevel = true;
    protected boolean inSlideMenu = true;

	/**
	 * readArguments must run before setupViews so the title is set. setupViews must run before
	 * initLoader because startLoad pushes onto the navStack that setupViews creates.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments();
		setupViews();
		initLoader();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
		if (this.getParentFragment() == null) {
			topLevel = true;
		} else {
			topLevel = false;
		}
	}
	private void setupViews() {
		navStack = new ArrayList<List<ResourceEntity>>();
        if (topLevel) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        if(inSlideMenu)
        {
            settingLayout.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            settingImage.setVisibility(View.VISIBLE);
        }
        else
        {
            arrowBackImage.setVisibility(View.VISIBLE);
        }
		titleText.setText(title);

	}
    @SuppressLint("HandlerLeak")
	private void initLoader() {
		handler = new ClassifyMultiHandler(this);
		// The root category id becomes idStack's first entry, pairing with the first navStack
		// entry that startLoad adds.
		idStack.add(categoryId);
		loader = new ResourceManager(getActivity(),handler);
		startLoad();
		bindClickListeners();
	}
	/**
	 * Shows whatever queryResources already returns before the refresh completes, and hides the
	 * progress bar at once if that is non-empty. The list shown becomes navStack's root entry.
	 */
	private void startLoad() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.noDataLayout.setVisibility(View.GONE);
        fillList();	
        if (this.items.size() > 0) {
            this.progressBar.setVisibility(View.GONE);
            this.noDataLayout.setVisibility(View.GONE);
        }
        navStack.add(items);
		loader.refreshResources(categoryId);
	}
    /**
     * After a successful refresh, re-queries the current category and swaps the top navStack entry
     * for the new list, so back navigation and item clicks read the fresh data. Needs navStack to
     * be non-empty, which startLoad ensures.
     */
    final void onDataLoaded() {
        fillList();
        if (items.size() > 0)
            noDataLayout.setVisibility(View.GONE);
        else
            noDataLayout.setVisibility(View.VISIBLE);
        navStack.remove(navStack.size() - 1);
        navStack.add(items);
    }
	/**
	 * Passing categoryId as both arguments queries the current level itself, whereas
	 * MultiItemClickListener passes a tapped item's id as the second argument to get its children.
	 * Each call builds a fresh MultiItemAdapter around the result.
	 */
	private void fillList() {
        items = loader.queryResources(categoryId,categoryId);
		adapter = new MultiItemAdapter(getActivity(), items);
		listView.setAdapter(adapter);
	}
    /**
     * Requires arguments carrying "cateId" and "title"; a null Bundle throws NullPointerException
     * on the first getString.
     */
    public void readArguments() {
        Bundle b = getArguments();
        categoryId = b.getString("cateId");
        title = b.getString("title");
    }
    /****
     * 初始化列表和导航按钮监听
     */
    public void bindClickListeners() {
        listView.setOnItemClickListener(new MultiItemClickListener(this));
        backLayout.setOnClickListener(new MultiBackClickListener(this));
        settingLayout.setOnClickListener(new MultiMenuClickListener(this));
    }
}
