/*
 * Hosts a ViewPager with one WeatherWhichCity page per saved city, loaded from
 * WeatherService.getMyCitys, and keeps the title in step with the selected page. onCreateView
 * binds the views first; initView then creates the handler and builds the pages, so the title and
 * pager exist before the first load. Several fields are static so other classes can reach them:
 * WeatherWhichCity fades background and weathertop. The handler rebuilds the pages on message 1
 * and jumps to page arg1 on message 0. The back button either opens the sliding menu or finishes
 * the activity, depending on the host activity.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherService;

import java.util.List;

public class WeatherHome extends Fragment implements View.OnClickListener{
	private View view;
	private ViewPager viewPager;
	private FragmentStatePagerAdapter adapter;
	private TextView weather_title;
	private Button backbtn;
	private Button setbtn;
	/**
	 * Index of the current page; it survives rebuilds and is pulled back into range when the list
	 * shrinks.
	 */
	private int position = 0;
	/**
	 * Shared list behind the pager adapter and the title; replaced on every rebuild.
	 */
	public static List<WeatherCityChooseEntity> cityEntities;
	/**
	 * True when hosted by SlideMenuActivity; decides the back-button behaviour and whether the
	 * settings button is shown.
	 */
	protected boolean isShowMenu = true;
	public static String resourceid = "";
	public static String weathername;
	public static View background;
	public static Handler handler;
	public static RelativeLayout weathertop;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.weather_home, null);
		if(getActivity() instanceof SlideMenuActivity){
			isShowMenu = true;
		}else{
			isShowMenu = false;
		}
		findViewById();
		initView();
		return view;
	}
	
	@SuppressLint("NewApi")
	private void findViewById() {
		background = (View)view.findViewById(R.id.backgroud);
		// Starts fully transparent; city pages raise the alpha as their list is scrolled.
		background.getBackground().setAlpha(0);
		weathertop = (RelativeLayout)view.findViewById(R.id.weather_top);
		viewPager = (ViewPager)view.findViewById(R.id.pager);
		weather_title = (TextView)view.findViewById(R.id.weather_title);
		backbtn = (Button)view.findViewById(R.id.weather_backbtn);
		setbtn  = (Button)view.findViewById(R.id.weather_setbtn);
		if(isShowMenu){
			backbtn.setBackgroundResource(R.drawable.top_backbtn);
		}else{
			backbtn.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			setbtn.setVisibility(View.GONE);
		}
		// The fragment must be created with an arguments bundle, since getArguments is read
		// directly.
		resourceid = getArguments().getString("resourceid", "");
	}

	@SuppressLint("HandlerLeak")
	private void initView() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				//城市列表变化，刷新页面
				if(msg.what==1){
					chagePager();
					//跳转到指定页
				}else if(msg.what==0){
					// arg1 carries the index of the page to show.
					position = msg.arg1;
					viewPager.setCurrentItem(position);
				}
				
			};
		};
		
		backbtn.setOnClickListener(this);
		setbtn.setOnClickListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		chagePager();
	}

	@Override
	public void onResume() {
		super.onResume();
	
	}

	
	/**
	 * Rebuilds the pages from the stored cities. Example: three cities with page 2 selected and
	 * one city deleted gives a size of 2, so position becomes 1 before the title is set; the clamp
	 * runs only when the list is non-empty. A new adapter is made each time, so every page is
	 * recreated from the fresh list.
	 */
	private void chagePager() {
		WeatherService cityService = new WeatherService(getActivity(), null);
		cityEntities = cityService.getMyCitys();
		if(position>=cityEntities.size()&&cityEntities.size()>0){
			position = cityEntities.size()-1;
		}
		weather_title.setText(cityEntities.get(position).getCityName()+"天气");
		adapter = new TabPageIndicatorAdapter(getChildFragmentManager());
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.weather_backbtn){
			if(isShowMenu){
				SlideMenuActivity homeActivity = (SlideMenuActivity)getActivity();
				homeActivity.showMenu();
			}else{
				getActivity().finish();
			}
		}else if(v.getId()==R.id.weather_setbtn){
			// Reached only when the settings button is visible, which happens only when isShowMenu
			// is true, so the cast matches the host.
			SlideMenuActivity homeActivity = (SlideMenuActivity)getActivity();
			homeActivity.showSecondaryMenu();
		}

	}
	
	/**
	 * Detects a drag past the first page. max records the first non-zero pixel offset of a drag.
	 * When the drag settles (state 0) with max still 0, on page 0, and the pager holds more than
	 * one child view, the back button is clicked. Example: dragging right on page 0 never moves
	 * the pager, so the offsets stay 0 and the menu opens or the activity finishes. max is reset
	 * after every settle.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		int max = 0;
		@Override
		//在第一页继续向右滑动且没有偏移时，触发返回按钮
		public void onPageScrollStateChanged(int arg0) {
			if(arg0==0){
				if(max==0&&viewPager.getCurrentItem()==0&&viewPager.getChildCount()!=1){
					backbtn.performClick();
				}
				max = 0;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) { //移动偏移量
			if(max==0){
				max = Math.max(max, arg2);
			}
		}
		
		@Override
		public void onPageSelected(int arg0) {
			position = arg0;
			weather_title.setText(cityEntities.get(position).getCityName()+"天气");
			// Static name of the selected city, readable by other classes.
			weathername = cityEntities.get(position).getCityName();
		}
	};

	
	/**
	 * getItem hands each page its city under "cityInfo", the key WeatherWhichCity reads back in
	 * onViewCreated.
	 */
	class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			WeatherWhichCity fragment = new WeatherWhichCity();
			Bundle bundle = new Bundle();
			bundle.putSerializable("cityInfo", cityEntities.get(position));
			fragment.setArguments(bundle);
			return fragment;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}
		@Override
		public int getCount() {
			return cityEntities.size();
		}
	}
}
