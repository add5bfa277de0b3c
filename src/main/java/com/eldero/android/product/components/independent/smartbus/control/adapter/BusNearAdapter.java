/*
 * Lists nearby bus stops from PoiInfo results, showing each stop's name, address and straight-line
 * distance from an origin fixed at construction. Each row has two buttons that open
 * SmartBusMainActivity on the stop's coordinates, one for the map and one for street view.
 * notifyChanged swaps only the stop list; the origin stays the same for the adapter's whole life.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;

import java.util.ArrayList;

public class BusNearAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<PoiInfo> busNearList;
	private LatLng nearlatlng;
	public BusNearAdapter(ArrayList<PoiInfo> busNearList, Activity activity,
			LatLng nearlatlng) {
		this.activity = activity;
		this.busNearList = busNearList;
		this.nearlatlng = nearlatlng;
	}

	/**
	 * Keeps the given list reference rather than a copy, then triggers a redraw so getCount and
	 * getView read the new list.
	 */
	public void notifyChanged(ArrayList<PoiInfo> changelist) {
		this.busNearList = changelist;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// 元素的数量
		return busNearList.size();
	}

	public Object getItem(int position) {
		// 返回与指定的索引对应的数据项
		return busNearList.get(position);
	}

	public long getItemId(int position) {
		// 返回与指定的索引对应的行id
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final PoiInfo station = busNearList.get(position);
		if (convertView == null) {
			// 加载item.xml布局
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_near_items, null);
		}
		TextView busStation = (TextView) convertView
				.findViewById(R.id.tv_bus_station);
		TextView distance = (TextView) convertView
				.findViewById(R.id.tv_distance);
		TextView busLines = (TextView) convertView
				.findViewById(R.id.tv_bus_lines);
		LinearLayout llMap=(LinearLayout) convertView.findViewById(R.id.ll_jump_map);
		LinearLayout llscape=(LinearLayout) convertView.findViewById(R.id.ll_jump_scape);
		busStation.setText(station.name);
		// Captured as final for the click listeners below; getView sets new listeners each time it
		// binds a row, so a tap on a recycled row always targets the stop now shown.
		final LatLng latlng = station.location;
		String  distanceStr= this.getDistance(latlng);
		distance.setText(distanceStr);
		busLines.setText(station.address);
		//地图导航
		llMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both targets get the latitude in latlng1 and the longitude in latlng2 inside a
				// nested "bundle" extra; the map intent sends type 2 with maptype 0, and the
				// street-view intent sends type 1 with no maptype.
				Intent intent=new Intent(activity, SmartBusMainActivity.class);
				intent.putExtra("type", 2);
				Bundle bundle=new Bundle();
				bundle.putString("title", station.name+"地图");
					bundle.putDouble("latlng1", latlng.latitude);
				bundle.putDouble("latlng2", latlng.longitude);
				bundle.putInt("maptype", 0);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
			}
		});
		//街景导航
		llscape.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity, SmartBusMainActivity.class);
				intent.putExtra("type", 1);
				Bundle bundle=new Bundle();
				bundle.putString("title", station.name+"街景");
				bundle.putDouble("latlng1", latlng.latitude);
				bundle.putDouble("latlng2", latlng.longitude);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Casts the DistanceUtil result to int, which truncates toward zero before the 米 suffix is
	 * added, so 123.9 becomes "123米".
	 */
	private String getDistance(LatLng latlng) {
			int distanceInt=(int) DistanceUtil.getDistance(nearlatlng, latlng);
				return distanceInt+"米";
		}
}
