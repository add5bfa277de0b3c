/*
 * List adapter showing one title row per subscription category, highlighting the row whose
 * position equals SubscribeListActivity.selectedIndex. The highlight is worked out in getView, so
 * after selectedIndex changes the rows only update once the list is redrawn, for example through
 * setItems or notifyDataSetChanged.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeListActivity;
import com.eldero.android.product.components.subscribe.data.SubscribeClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅栏目适配器
 * 
 * 
 */
public class ClassifyAdapter extends BaseAdapter {
	private List<SubscribeClassify> items = new ArrayList<SubscribeClassify>();
	private Context context;

	public ClassifyAdapter(Context context, List<SubscribeClassify> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void setItems(List<SubscribeClassify> items) {
		this.items = items;
		notifyDataSetChanged();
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
		// The position serves as the id, so ids refer to slots, not to particular categories.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeClassify item = items.get(position);
		// Rows are reused. The text color is set in both branches, so a recycled row that was
		// highlighted loses the highlight.
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_classify_item, null);
		}
		TextView textview = (TextView) ViewUtils.findView(convertView, R.id.classify_item_title);

		textview.setText(item.getClassName());
		if (SubscribeListActivity.selectedIndex == position) {
			textview.setTextColor(context.getResources().getColor(R.color.top_bg_color));
		} else {
			textview.setTextColor(Color.parseColor("#999999"));
		}

		return convertView;
	}
}
