/*
 * Spinner adapter over a list of ShopAreaEntity that shows each entry's area text. When built with
 * isupdatefirst true, the first view it creates shows the entry at index i instead of its own
 * position, after which isupdatetrue makes every later view show its own position.
 */
package com.eldero.android.product.components.independent.sale.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.sale.model.entity.ShopAreaEntity;

import java.util.ArrayList;

public class MySpinnerAdapter extends BaseAdapter {
	private ArrayList<ShopAreaEntity> arealist;
	private Activity activity;
	/**
	 * Index of the entry shown in the first created view when isupdatefirst is true; it must lie
	 * within arealist or that first getView throws.
	 */
	private int i;
	private boolean isupdatefirst;
	private boolean isupdatetrue = false;

	public MySpinnerAdapter(ArrayList<ShopAreaEntity> arealist,
			int i,Activity activity, boolean isupdatefirst) {
		this.activity = activity;
		this.arealist = arealist;
		this.i = i;
		this.isupdatefirst = isupdatefirst;
	}

	@Override
	public int getCount() {
		return arealist.size();
	}

	@Override
	public Object getItem(int position) {
		return arealist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, ignoring convertView, so no text from a recycled
		// view carries over.
		convertView = LayoutInflater.from(activity).inflate(R.layout.sale_spinner_item, null);
		ViewHolder holder = new ViewHolder();
		holder.area = (TextView) convertView.findViewById(R.id.area);
		if(isupdatetrue){
			holder.area.setText(arealist.get(position).getArea());
		}else{
			if(isupdatefirst){
				holder.area.setText(arealist.get(i).getArea());
				isupdatetrue = true;
			}else{
				holder.area.setText(arealist.get(position).getArea());
			}
		}
		convertView.setTag(holder);
		return convertView;
	}

	private class ViewHolder {
		private TextView area;
	}
}
