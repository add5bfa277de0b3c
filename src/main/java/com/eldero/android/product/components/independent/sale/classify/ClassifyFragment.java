/*
 * Hosts a ViewPager of tabs whose titles come from string resources: page 0 is a ShopListFragment
 * and every other page an OrderFragment. onCreateView inflates the themed layout and records
 * whether the host is a SlideMenuActivity. onActivityCreated then builds the views, the titles,
 * the adapter, the pager and the TabPageIndicator in that order, because the adapter reads titles
 * and the indicator needs a pager that already has its adapter. The back and menu listeners and
 * both page listeners read and write this fragment's fields directly.
 */
package com.eldero.android.product.components.independent.sale.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.viewPagerIndicator.TabPageIndicator;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;

import java.util.ArrayList;

public class ClassifyFragment extends InjectFragment {

	/**
	 * Static, so every instance shares it, and each initViews call replaces it with a new empty
	 * list.
	 */
	protected static ArrayList<String> titles;
	private ImageView settingButton;
	protected ImageView backButton;
	protected ImageView backArrow;
	protected RelativeLayout topBackLayout;
	protected LinearLayout buttonLayout;
	protected TextView titleView;
	protected TabPageIndicator indicator;
	/**
	 * Static and not assigned in this class; both page listeners skip the callback while it is
	 * null.
	 */
	protected static ClassifyFragment.PageSelectCallback pageSelectListener;
	protected Fragment currentFragment;
	protected Bundle currentArgs;
	protected FragmentPagerAdapter pagerAdapter;
	protected boolean inSlidingMenu = true;
	private View rootView;
	ViewPager viewPager;
	int pageOffset = 0;	//记录滑动位移，用于判断在第一页时是否触发返回

	/**
	 * 添加标签页标题
	 */
	public void loadTitles(){
		// The order matters: entry 0 titles the ShopListFragment page and is also passed to that
		// page as its "title" argument.
		titles.add(getActivity().getResources().getString(R.string.shop_title1));
		titles.add(getActivity().getResources().getString(R.string.shop_title2));
	}

	/**
	 * 设置页面切换监听
	 */
	public void bindPageListener(){
		indicator.setOnPageChangeListener(new ClassifyPageChangeListener(this));
	}

	/**
	 * 创建pager adapter
	 */
	public void initPagerAdapter(){
		pagerAdapter = new ClassifyPagerAdapter(getChildFragmentManager());
	}



	private void initViews() {
		// initViews must run before loadTitles, because it creates the list that loadTitles fills.
		titles = new ArrayList<String>();
		backButton = (ImageView)rootView.findViewById(R.id.back);
		backArrow = (ImageView)rootView.findViewById(R.id.back_arrow);
		settingButton = (ImageView)rootView.findViewById(R.id.top_setting_btn);
		topBackLayout = (RelativeLayout)rootView.findViewById(R.id.top_back_rl);
		buttonLayout = (LinearLayout)rootView.findViewById(R.id.btn_linear);
		// onCreateView runs before onActivityCreated, so inSlidingMenu already reflects the host
		// here.
		if (inSlidingMenu) {
			backButton.setVisibility(View.VISIBLE);
			backArrow.setVisibility(View.GONE);
		} else {
			backArrow.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
		}
		titleView = (TextView)rootView.findViewById(R.id.title);
		topBackLayout.setOnClickListener(new BackClickListener(this));
		buttonLayout.setOnClickListener(new MenuClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StorageConfig.init(StorageConfig.packageName,getActivity());
		initViews();
		loadTitles();
		initPagerAdapter();
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		//向viewpager中添加页面
		viewPager.setAdapter(pagerAdapter);
		indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		bindPageListener();
		indicator.setViewPager(viewPager);    //指示器绑定ViewPager对象
		// A single tab needs no strip, so the indicator is hidden only when titles holds exactly
		// one entry.
		if (titles.size() == 1) {
			indicator.setVisibility(View.GONE);
		}
		// Set after setViewPager and after bindPageListener; ClassifyPageListener has the same
		// callbacks as ClassifyPageChangeListener.
		indicator.setOnPageChangeListener(new ClassifyPageListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cloning the inflater with this wrapper makes the StyledIndicators theme apply to every
		// view inflated from the layout, including the tab indicator.
		ContextThemeWrapper cw = new ContextThemeWrapper(getActivity(),
				R.style.StyledIndicators);
		inflater = inflater.cloneInContext(cw);
		rootView = inflater.inflate(R.layout.sale_activity_classify2,
				container, false);
		if(getActivity() instanceof SlideMenuActivity){
			inSlidingMenu=true;
		}else{
			inSlidingMenu=false;
		}
		return rootView;
	}

	public interface PageSelectCallback {
		public void onSelected(int position);
	}

	/**
	 * Creates pages on demand for the child fragment manager; the page count always follows
	 * titles.size().
	 */
	class ClassifyPagerAdapter extends FragmentPagerAdapter {
		public ClassifyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside titles; for example, with 2 titles, position 3
			// gives titles.get(1).
			return titles.get(position % titles.size());
		}


		@Override
		public Fragment getItem(int position) {
			// Only page 0 gets arguments, and ShopListFragment.initData reads "classifyid" from
			// them, so that page must be built here. Other pages are OrderFragments without
			// arguments.
			if(position==0 ){
				// currentFragment and currentArgs hold the page created most recently, which need
				// not be the page on screen.
				ClassifyFragment.this.currentFragment = new ShopListFragment();
				ClassifyFragment.this.currentArgs = new Bundle();
				ClassifyFragment.this.currentArgs.putString("classifyid", "2");
				ClassifyFragment.this.currentArgs.putString("title", titles.get(position));
				ClassifyFragment.this.currentArgs.putInt("position", position);

				ClassifyFragment.this.currentFragment.setArguments(currentArgs);
			}else{
				ClassifyFragment.this.currentFragment = new OrderFragment();
			}
			return ClassifyFragment.this.currentFragment;
		}

		@Override
		public int getCount() {
			return titles.size();
		}
	}
}
