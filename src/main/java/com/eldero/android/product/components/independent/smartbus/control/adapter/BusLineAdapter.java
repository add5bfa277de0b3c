/*
 * ListView adapter that shows each BusLineResult.BusStation of a searched line as one
 * bus_allstation_items row, with the station title in tv_message01. The list is held by reference,
 * so callers must call notifyDataSetChanged after changing it. Positions double as item ids.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.eldero.android.R;

import java.util.List;

/**
 * 公交线路搜索适配器
 * 
 *
 */

public class BusLineAdapter extends BaseAdapter {
	private Activity activity;
	// 数据资源
	private List<BusLineResult.BusStation> buslineList;

	public BusLineAdapter(Activity activity, List<BusLineResult.BusStation> buslineList) {
		this.activity = activity;
		this.buslineList = buslineList;
	}

	public int getCount() {
		// 元素的数量
		return buslineList.size();
	}

	public Object getItem(int position) {
		// 返回与指定的索引对应的数据项
		return buslineList.get(position);
	}

	public long getItemId(int position) {
		// 返回与指定的索引对应的行id
		return position;
	}

	/**
	 * Inflates a row only when no recycled convertView is given, then looks up tv_message01 on
	 * every call and overwrites its text, so a reused row never shows an old title.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BusLineResult.BusStation line = buslineList.get(position);
		if (convertView == null) {
			// 加载item.xml布局
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_allstation_items, null);
		}
		TextView tv_message01 = (TextView) convertView
				.findViewById(R.id.tv_message01);
		tv_message01.setText(line.getTitle());
		return convertView;
	}
}
