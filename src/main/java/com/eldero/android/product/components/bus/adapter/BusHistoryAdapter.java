/*
 * Adapts a list of SmartBusItem entries to a ListView and shows each item's name in the
 * tv_message01 text of the bus_history_items row. The adapter holds the caller's list itself, so
 * code that clears or fills that same list only needs to call notifyDataSetChanged, as the focus
 * listeners do.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.ArrayList;

public class BusHistoryAdapter extends BaseAdapter {

	/**
	 * Held by reference and read on every layout pass by getCount and getView.
	 */
	private ArrayList<SmartBusItem> items;
	private Activity activity;
	
	public BusHistoryAdapter(ArrayList<SmartBusItem> items,Activity activity){
		this.items = items;
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so an ID follows the row, not the item.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SmartBusItem item = items.get(position);
		// A recycled row is reused as it is, so only its text has to be reset below.
		if(view == null){
			view = LayoutInflater.from(activity).inflate(R.layout.bus_history_items, null);
		}
		TextView tvItem = (TextView) view.findViewById(R.id.tv_message01);
		tvItem.setText(item.getName());
		return view;
	}

}
