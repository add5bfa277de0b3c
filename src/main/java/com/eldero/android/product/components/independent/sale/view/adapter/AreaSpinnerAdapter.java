/*
 * Spinner adapter over a list of areas that inflates a new row for every call. If selectDefault is
 * set, the first getView call shows the area at selectedIndex instead of its own position.
 * defaultShown then flips, so every later call shows its own position's name.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;

import java.util.ArrayList;

public class AreaSpinnerAdapter extends BaseAdapter {
	private ArrayList<AreaEntity> areas;
	private Activity activity;
	private int selectedIndex;
	/**
	 * Whether the first rendered row should show the preselected area.
	 */
	private boolean selectDefault;
	/**
	 * Becomes true after the one-time default row and never resets.
	 */
	private boolean defaultShown;

	private class AreaViewHolder {
		private TextView areaText;
	}

	public AreaSpinnerAdapter(ArrayList<AreaEntity> areas, int selectedIndex, Activity activity,
			boolean selectDefault) {
		this.defaultShown = false;
		this.activity = activity;
		this.areas = areas;
		this.selectedIndex = selectedIndex;
		this.selectDefault = selectDefault;
	}

	public int getCount() {
		return areas.size();
	}

	public Object getItem(int position) {
		return areas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a new row and holder.
		View areaItem = LayoutInflater.from(activity).inflate(R.layout.sale_spinner_item, null);
		AreaViewHolder viewHolder = new AreaViewHolder();
		viewHolder.areaText = ((TextView) areaItem.findViewById(R.id.area));
		if (defaultShown) {
			viewHolder.areaText.setText(areas.get(position).getName());
		} else if (selectDefault) {
			// For example, with selectedIndex 2 the first call, for position 0, shows area 2, and
			// later calls for position 0 show area 0. selectedIndex must lie within the list.
			viewHolder.areaText.setText(areas.get(selectedIndex).getName());
			defaultShown = true;
		} else {
			viewHolder.areaText.setText(areas.get(position).getName());
		}
		areaItem.setTag(viewHolder);
		return areaItem;
	}
}
