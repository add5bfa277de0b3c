/*
 * Shows a channel's resources as ViewPager pages with a tab indicator, each page supplied by
 * ChannelPagerAdapter from items. The view is inflated by hand under the StyledIndicators theme.
 * On activity creation the fragment reads its arguments, finds its views, wires the pager, and
 * starts loading through a ResourceManager that reports to ScrollFragmentHandler. That handler
 * fills allItems and calls onDataLoaded, which copies the entries into items and refreshes pager
 * and tabs. Read results returned from child screens are forwarded to the info-list fragment on
 * the current page.
 */
package com.eldero.android.product.components.channel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.channel.adapter.ChannelPagerAdapter;
import com.eldero.android.product.components.channel.resource.ResourceEntity;
import com.eldero.android.product.components.channel.resource.ResourceManager;
import com.eldero.android.product.components.infolist.InfoListFragment2;
import com.eldero.android.product.components.infolist.InfoListFragment3;

import java.util.ArrayList;
import java.util.List;

public class ScrollFragment extends Fragment implements View.OnClickListener {
	public RelativeLayout settingLayout;
	private ImageView settingImage;
	private RelativeLayout backLayout;
	private ImageView backImage;
    private ImageView arrowBackImage;
	private TextView titleText;
	private View rootView;
	private ViewPager pager;
	private TabPageIndicator indicator;
	ProgressBar progressBar;
    LinearLayout noDataLayout;
	ImageView specialImage;
	private ChannelPagerAdapter pagerAdapter;
	private Handler handler;
	ResourceManager loader;
	String channelId;
	private String title;
	List<ResourceEntity> items = new ArrayList<ResourceEntity>();
	List<ResourceEntity> allItems = new ArrayList<ResourceEntity>();
	int currentIndex = 0;
	protected boolean inSlideMenu = true;
	/**
	 * Set by ScrollFragmentHandler on a successful refresh. Until then, onDataLoaded leaves the
	 * no-data view alone.
	 */
	boolean dataLoaded = false;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		readArguments();
		initViews();
		setupPager();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 33 and 44 with a non-null Intent whose "result" is "readok" are acted
        // on; anything else is ignored.
        if ((resultCode == 33 || resultCode == 44) && null != data) {
            // 拿回数据--update阅读条数
            String result = data.getStringExtra("result");
            if ("readok".equals(result)) {
                // This matches the tag FragmentPagerAdapter gives its pages, "android:switcher:"
                // plus the pager id plus the position. The lookup finds the current page's
                // fragment only when the adapter uses that scheme.
                String tag = "android:switcher:" + pager.getId() + ":"
                        + pager.getCurrentItem();
                Fragment childFragment = getChildFragmentManager().findFragmentByTag(
                        tag);
                // Two page types take the read result. A null lookup or any other fragment type
                // leaves it unhandled.
                if (childFragment instanceof InfoListFragment3) {
                    ((InfoListFragment3) childFragment)
                            .handleReadResult(data);
                } else if (childFragment instanceof InfoListFragment2) {
                    ((InfoListFragment2) childFragment).markItemRead(data);
                }
            }
		}
	}
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.top_back_rl) {
			if (inSlideMenu)
				((SlideMenuActivity) getActivity()).showMenu();
			else
				getActivity().finish();
		} else if (v.getId() == R.id.top_btn_rl) {
			((SlideMenuActivity) getActivity()).showSecondaryMenu();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cloning the inflater with a StyledIndicators-themed context styles this view tree, tab
		// indicator included, without changing the activity's theme.
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(),
		        R.style.StyledIndicators);
		LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
		rootView = localInflater.inflate(R.layout.column_scroll_fragment,
				container, false);
		// Decided here because onActivityCreated runs later and initViews reads inSlideMenu.
		if (getActivity() instanceof SlideMenuActivity) {
			inSlideMenu = true;
		} else {
			inSlideMenu = false;
		}
		return rootView;
	}
	private void initViews() {
		specialImage = (ImageView) rootView.findViewById(R.id.zhuanti_image);
		settingLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
		backImage = (ImageView) rootView.findViewById(R.id.top_back_img);
        arrowBackImage = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
		settingImage = (ImageView) rootView.findViewById(R.id.top_setting_btn);
		titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.classify_progressbar);
		noDataLayout = (LinearLayout) rootView
				.findViewById(R.id.classify_nodata);
		titleText.setText(title);
		// specialImage is hidden inside the slide menu. Elsewhere it stays visible for the
		// category image that ScrollFragmentHandler may load into it.
		if (getActivity() instanceof SlideMenuActivity) {
			specialImage.setVisibility(View.GONE);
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
	}

	@SuppressLint("HandlerLeak")
	private void setupPager() {
		handler = new ScrollFragmentHandler(this);
		pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(),
				items, getActivity());
		// Keeps one page on each side of the current page alive.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(pagerAdapter);
		// Bound after the pager already has its adapter, which the indicator reads to build its
		// tabs.
		indicator.setViewPager(pager);
		loader = new ResourceManager(getActivity(),handler);
		loadChannel();
		indicator.setOnPageChangeListener(new ScrollPageChangeListener(this));
		backLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}
	/*** 加载栏目数据 */
	private void loadChannel() {
		progressBar.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		loader.loadChannelAsync(channelId);		
		loader.fetchResources(channelId);
	}
	/**
	 * Copies allItems into items in place, keeping the list object handed to ChannelPagerAdapter.
	 * The pager and the indicator are then notified separately so that pages and tabs are both
	 * rebuilt.
	 */
	final void onDataLoaded() {
		items.clear();
		items.addAll(allItems);
        if (dataLoaded) {
            if (items.size() > 0)
                noDataLayout.setVisibility(View.GONE);
            else
                noDataLayout.setVisibility(View.VISIBLE);
        }
		pagerAdapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();

	}
	public void readArguments() {
		Bundle b = getArguments();
		// Requires arguments: a null Bundle throws here, unlike ClassifyLevelFragment, which
		// checks for it.
		this.channelId = b.getString("channelId");
		this.title = b.getString("title");
	}
}
