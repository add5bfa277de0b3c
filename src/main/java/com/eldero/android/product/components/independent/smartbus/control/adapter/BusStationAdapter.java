/*
 * ListView adapter that shows each History entry as one bus_allstation_items row, writing
 * getName() into tv_message01. It uses the same row layout as BusLineAdapter.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.model.entity.History;

import java.util.List;

/**
 * @Description ListView适配器
 * 
 */

public class BusStationAdapter extends BaseAdapter {
	private Activity activity;
	private List<History> busstationList;

	/**
	 * Keeps the caller's list rather than a copy, so entries added to it later appear once
	 * notifyDataSetChanged is called.
	 */
	public BusStationAdapter(Activity activity, List<History> busstationList) {
		this.activity = activity;
		this.busstationList = busstationList;
	}

	public int getCount() {
		// 元素的数量
		return busstationList.size();
	}

	public Object getItem(int position) {
		// 返回与指定的索引对应的数据项
		return busstationList.get(position);
	}

	public long getItemId(int position) {
		// 返回与指定的索引对应的行id
		return position;
	}

	/**
	 * Inflates a row only when no recycled view is supplied; the name is rewritten on every call
	 * so a reused row never keeps another entry's text.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		History station = busstationList.get(position);
		if (convertView == null) {
			// 加载item.xml布局
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_allstation_items, null);
		}
		TextView tv_message01 = (TextView) convertView
				.findViewById(R.id.tv_message01);
		tv_message01.setText(station.getName());
		return convertView;
	}
}
