/*
 * Shows a channel's resources in a grid under a top bar whose buttons depend on whether the host
 * is a SlideMenuActivity. On activity creation it reads channelId and title from the arguments,
 * configures the top bar, and attaches a GridAdapter built over items. It then starts loading
 * through a ResourceManager that reports to a BannerStatusHandler. refreshItems copies allItems
 * into items and notifies the adapter. A tapped cell opens WrapFragmentActivity with that entity.
 */
package com.eldero.android.product.components.channel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.channel.adapter.GridAdapter;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.column_level_fragment)
public class ClassifyLevelFragment extends InjectFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout backLayout;
	@ViewInject(R.id.top_back_img)
	private ImageView backImage;
	@ViewInject(R.id.top_arrow_back_img)
	private ImageView arrowBackImage;
	@ViewInject(R.id.top_btn_rl)
	private RelativeLayout settingLayout;
	@ViewInject(R.id.top_setting_btn)
	private ImageView settingImage;
	@ViewInject(R.id.top_title_txt)
	private TextView titleText;
	@ViewInject(R.id.classify_progressbar)
	ProgressBar progressBar;
	@ViewInject(R.id.classify_nodata)
	LinearLayout noDataLayout;

	@ViewInject(R.id.classify_level_grid)
	private GridView gridView;
	private GridAdapter adapter;
	private Handler handler;
	ResourceManager loader;
	String channelId;
	private String title;
	List<ResourceEntity> items = new ArrayList<ResourceEntity>();
	List<ResourceEntity> allItems = new ArrayList<ResourceEntity>();
	protected boolean inSlideMenu = true;

	/**
	 * Refills items in place rather than assigning a new list, which keeps the same list object
	 * that setupList handed to the GridAdapter.
	 */
	final void refreshItems() {
		this.items.clear();
		this.items.addAll(allItems);
		// The no-data view is toggled here only when showNoData is true; otherwise it keeps the
		// visibility loadData gave it.
		if (showNoData) {
			if (items.size() > 0) {
				noDataLayout.setVisibility(View.GONE);
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Order matters here. Arguments must be read before initTopBar sets the title, and inSlideMenu
	 * has already been decided in onViewCreated, which the fragment lifecycle runs before this
	 * method.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments();
		initTopBar();
		setupList();
	}
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.top_back_rl) {
			if (inSlideMenu)
				((SlideMenuActivity) getActivity()).showMenu();
			else
				getActivity().finish();
		} else if (v.getId() == R.id.top_btn_rl) {
			if (getActivity() instanceof SlideMenuActivity) {
				((SlideMenuActivity) getActivity()).showSecondaryMenu();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes items, the list the adapter shows, so it matches the cell tapped as
		// long as items only changes through refreshItems and its notifyDataSetChanged.
		ResourceEntity clickItem = items.get(position);
		Intent intent = new Intent(getActivity(), WrapFragmentActivity.class);
		intent.putExtra("from", "classify");
		// This putExtra overload needs ResourceEntity to be Serializable or Parcelable. The
		// receiving activity finds the entity under "classifyEntity", next to "from" = "classify".
		intent.putExtra("classifyEntity", clickItem);
		startActivity(intent);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() instanceof SlideMenuActivity) {
			inSlideMenu = true;
		} else {
			inSlideMenu = false;
		}
	}

	/**
	 * Inside a slide menu, the menu back icon and the settings button are shown. Otherwise only
	 * the arrow back icon is made visible, and the settings views keep their layout-defined
	 * visibility.
	 */
	private void initTopBar() {
		titleText.setText(title);
		if (inSlideMenu) {
			settingLayout.setVisibility(View.VISIBLE);
			backImage.setVisibility(View.VISIBLE);
			settingImage.setVisibility(View.VISIBLE);
		} else {
			arrowBackImage.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("HandlerLeak")
	private void setupList() {
		// The handler has to exist before the ResourceManager that reports through it. The adapter
		// is attached before loadData so that results have a grid to appear in.
		handler = new BannerStatusHandler(this);
		adapter = new GridAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		loader = new ResourceManager(getActivity(),handler);
		loadData();
		
		gridView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	boolean showNoData = false;

	/**
	 * Shows the progress bar and hides the no-data view, then issues two requests for channelId:
	 * an asynchronous channel load and a resource fetch.
	 */
	private void loadData() {
		progressBar.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		loader.loadChannelAsync(channelId);		
		loader.fetchResources(channelId);
	}
	/**
	 * Without arguments, channelId and title stay null.
	 */
	public void readArguments() {
		Bundle b = getArguments();
		if (b != null) {
			this.channelId = b.getString("channelId");
			this.title = b.getString("title");
		}
	}
}
