/*
 * Shows one city's weather in a pull-to-refresh list, as a page of WeatherHome. onViewCreated
 * reads the city from the "cityInfo" argument, wires the list, shows a progress dialog, and
 * creates the handler and WeatherService before requesting data, since the request needs the
 * service. WeatherService replies through the handler. A WEATHERINFO reply fills the list adapter,
 * stores the current weather text in a static field and picks a background picture. Scrolling the
 * list also fades WeatherHome's static background and top bar.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.thirdgit.pullToRefresh.PushRefreshListView;
import com.eldero.android.product.BaseFragment;
import com.eldero.android.product.components.servicelife.weather.adapter.WeatherWhichCityAdapter;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherService;
import com.eldero.android.product.components.servicelife.weather.model.WeatherSkEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 单个城市天气fragment，WeatherHome的子fragment
 */
@ContentView(R.layout.weather_classify_fragment_item)
@SuppressLint("HandlerLeak")
public class WeatherWhichCity extends BaseFragment implements PushRefreshListView.OnRefreshListener {
	
	@ViewInject(R.id.pulllist)
	private PushRefreshListView pulllistview;
	private Handler handler;
	private WeatherService weatherService;
	private WeatherWhichCityAdapter classifyListsAdapter;
	private Context mContext;
	private WeatherEntity weatherInfo;
	private WeatherCityChooseEntity cityInfo;
	/**
	 * Static, so it holds the text of whichever city page loaded last, not necessarily the visible
	 * one.
	 */
	public static String weather;
	private String citycode = "";
	private String cityname = "";
	private WeatherSkEntity weatherSkEntity;
	private MaterialDialog md; 
	
	/**
	 * Builds a page with the same "cityInfo" argument that WeatherHome's adapter passes.
	 */
	public static WeatherWhichCity getWhichFragment(WeatherCityChooseEntity city) {
		WeatherWhichCity listFragment = new WeatherWhichCity();
		Bundle bundle = new Bundle();
		bundle.putSerializable("cityInfo", city);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	public static String getmyweather(){
		return weather;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		cityInfo = (WeatherCityChooseEntity)getArguments().getSerializable("cityInfo");
		citycode = cityInfo.getCityid();
		cityname = cityInfo.getCityName();
		findViewById();
		initView();
		requestData() ;
	}

	private void findViewById() {
		pulllistview.setonRefreshListener(this);
		pulllistview.lastUpdatedTextView.setTextColor(Color.WHITE);
		PushRefreshListView.TouchListener touchListener = new PushRefreshListView.TouchListener() {
			
			@Override
			public void onScrollChanged(int w, int h, int position) {
				// Only position 1 reported by the list's touch listener changes the fades.
				if(position==1){
					if(w!=0){
						// The ratio of scroll distance h to w sets the page background alpha: h =
						// 390 and w = 780 give 0.5, so the alpha is 50 out of 255. The block is
						// skipped when w is 0, so no ratio is formed with a zero divisor.
						float scan = (float)h/w;
						//整个界面跟随滑动而改变
						if(WeatherHome.background!=null){
							WeatherHome.background.getBackground().setAlpha((int)(100*scan));	
						}
						
						//h-滑动距离
						if(h>=780){
							WeatherHome.weathertop.setBackgroundColor(getResources().getColor(R.color.shop_content_text_color));
							WeatherHome.weathertop.getBackground().setAlpha((int)(100));	
						}else{
							WeatherHome.weathertop.setBackgroundColor(getResources().getColor(R.color.transparent));
							WeatherHome.weathertop.getBackground().setAlpha((int)(50));	
						}
						
	
					}
				}
			}
		};
		pulllistview.setTouchListener(touchListener);
		//显示
		md = new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).content(R.string.please_wait_weather).progress(true, 0).progressIndeterminateStyle(false)
				.show();
	}

	public void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message dismisses the progress dialog shown in findViewById and ends the
				// pull-to-refresh, whether or not it carries data.
				md.dismiss();
				pulllistview.onRefreshComplete();
				if(msg.what == WeatherService.WEATHERINFO){
					weatherInfo = (WeatherEntity) msg.obj;
					// The handler is also given to the adapter, and a message with what 0 from any
					// sender triggers a new request.
					classifyListsAdapter = new WeatherWhichCityAdapter(getActivity(),weatherInfo,handler);
					pulllistview.setAdapter(classifyListsAdapter);
			
					// Resets the fade, so a fresh result starts with WeatherHome's background
					// transparent.
					WeatherHome.background.getBackground().setAlpha(0);	
							
					
					weatherSkEntity = weatherInfo.getSkEntity();
					// Without a current-conditions entity, the static weather text and the
					// background stay as they were.
					if(weatherSkEntity != null){
						weather = weatherSkEntity.getWeather();
						dochangeimage();
					}
					//重新请求
				}else if(msg.what == 0){
					requestData();
				}
			}
		};
		
		weatherService = new WeatherService(getActivity(),handler);
	}
	
	//不同天气背景改变
	public void dochangeimage(){
		// Matches by prefix in this order, so only the start of the text counts. For example,
		// "多云转晴" picks the cloudy picture, while "小雪" falls through to the default because only
		// text starting with "雪" gets the snow picture. weather must be set first, and the handler
		// sets it just before calling.
		if(weather.startsWith("多云")){
			pulllistview.setBackgroundResource(R.drawable.duoyun);
		}else if(weather.startsWith("晴")){
			pulllistview.setBackgroundResource(R.drawable.qing);
		}else if(weather.startsWith("阴")){
			pulllistview.setBackgroundResource(R.drawable.yin);
		}else if(weather.startsWith("大雨")){
			pulllistview.setBackgroundResource(R.drawable.dayu);
		}else if(weather.startsWith("雷阵雨")){
			pulllistview.setBackgroundResource(R.drawable.leizhenyu);
		}else if(weather.startsWith("沙尘暴")){
			pulllistview.setBackgroundResource(R.drawable.shachenbao);
		}else if(weather.startsWith("雾")){
			pulllistview.setBackgroundResource(R.drawable.wu);
		}else if(weather.startsWith("小雨")){
			pulllistview.setBackgroundResource(R.drawable.xiaoyu);
		}else if(weather.startsWith("雪")){
			pulllistview.setBackgroundResource(R.drawable.xue);
		}else if(weather.startsWith("中雨")){
			pulllistview.setBackgroundResource(R.drawable.zhongyu);
		}else if(weather.startsWith("阵雨")){
			pulllistview.setBackgroundResource(R.drawable.zhenyu);
		}else if(weather.startsWith("霾")){
			pulllistview.setBackgroundResource(R.drawable.wumai);
		}else{
			pulllistview.setBackgroundResource(R.drawable.weaher_default);
		}
	}

	/**
	 * Both the first load and pull-to-refresh go through here; the result arrives later on the
	 * handler.
	 */
	private void requestData() {
		weatherService.requestWeatherInfo(citycode, cityname);
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	
}
