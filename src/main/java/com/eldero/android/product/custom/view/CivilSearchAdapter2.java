/*
 * Shows a list of CivilSearchItem2 objects in a list view. getView inflates the civilsearch_item
 * layout for each row and fills its two text views with the item's title and content. The adapter
 * reads the list it was given, so items the caller adds or removes show up on the next refresh.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CivilSearchItem2;

import java.util.ArrayList;

public class CivilSearchAdapter2 extends BaseAdapter {

	private ArrayList<CivilSearchItem2> items;
	private Activity activity;

	public CivilSearchAdapter2(ArrayList<CivilSearchItem2> items,
			Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count comes straight from the constructor's list, so the list must be non-null
		// before the view asks for it.
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertViews = LayoutInflater.from(activity).inflate(
				R.layout.civilsearch_item, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.titleView = (TextView) convertViews.findViewById(R.id.civilsearch_item_textview5);
		viewHolder.contentView = (TextView) convertViews.findViewById(R.id.civilsearch_item_textview6);

		convertViews.setTag(viewHolder);

		CivilSearchItem2 item = items.get(position);

		// Null and empty values both set an empty string, so setText is never given null.
		if (item.getTitle() != null && !"".equals(item.getTitle())) {
			viewHolder.titleView.setText(item.getTitle());
		} else {
			viewHolder.titleView.setText("");
		}
		if (item.getContent() != null && !"".equals(item.getContent())) {
			viewHolder.contentView.setText(item.getContent());
		} else {
			viewHolder.contentView.setText("");
		}
		return convertViews;
	}

	/**
	 * Holds the row's two text views; getView stores it as the row's tag.
	 */
	public class ViewHolder {
		private TextView titleView, contentView;

	}
}
