/*
 * Grid adapter for the chosen-city screen. Each cell is a square sized from the screen width and
 * shows the city name with either a weather picture or a no-data label. Every cell except the
 * first has a delete button. Deleting goes through WeatherService and then sends message 1 to the
 * supplied handler; 1 is the code WeatherHome's handler treats as a change to the city list.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherService;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityGridAdapter extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor and held by reference, so changes the
	 * caller makes show up on the next redraw.
	 */
	private List<WeatherCityChooseEntity> arrayList = new ArrayList<WeatherCityChooseEntity>();
	private Activity activity;
	private Handler handler;
	/**
	 * Side length in pixels of each square cell, set once in the constructor.
	 */
	private int widht;


	public WeatherCityGridAdapter(Activity activity,List<WeatherCityChooseEntity> arrayList,Handler handler) {
		this.activity = activity;
		this.arrayList = arrayList;
		this.handler=handler;
		computeGridSize();
	}
	
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated for every position, so the size, visibility and listeners below
		// are set again on every call.
		View view = LayoutInflater.from(activity).inflate(R.layout.weather_addcity_item, null);
		//重新改变大小 widht为宽高
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(widht,widht);
		view.setLayoutParams(params);
		
		TextView city_name = (TextView) view.findViewById(R.id.city_name);
		ImageView delete_img = (ImageView)view.findViewById(R.id.city_delete_img);
		ImageView item_img = (ImageView) view.findViewById(R.id.item_img);
		TextView item_nodata = (TextView) view.findViewById(R.id.item_nodata);
		
		if (position == 0) { // 0号位置不可删除
			delete_img.setVisibility(View.GONE);
		} else {
			delete_img.setVisibility(View.VISIBLE);
		}
		String picurl = arrayList.get(position).getPicurl();
		// A null or empty picture URL hides the image and shows the no-data text instead.
		if(picurl != null && !"".equals(picurl)){
			WeatherWhichCityAdapter.setWeatherPic(item_img, picurl);
		}else{
			item_img.setVisibility(View.GONE);
			item_nodata.setVisibility(View.VISIBLE);
		}
		
		
		delete_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WeatherService cityService = new WeatherService(activity,null);
				// The city id is read when the click happens, using the position captured when the
				// cell was built.
				cityService.deleteChooseCity(arrayList.get(position).getCityid());
				handler.sendEmptyMessage(1);
			}
		});
		city_name.setText(arrayList.get(position).getCityName());
		return view;

	}
	
	/**
     * 根据屏幕宽度和密度计算gridview的单元格大小
     */
	private void computeGridSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int phoneWidth = metrics.widthPixels; // 屏幕宽度（像素）

		int a = metrics.densityDpi; // 屏幕密度DPI
		double b = a / 160.0;
		// b converts dp to pixels. Example: a 1080 px wide screen at 480 dpi gives b = 3, so 45 dp
		// of spacing is 135 px and each cell is (1080 - 135) / 2 = 472 px, half of what remains.
		widht = (int) ((phoneWidth - 45 * b) / 2);
	}
}
