/*
 * Adapts a list of BookExtra entries for an AdapterView; each row shows the entry's publisher text
 * and an on or off image chosen from its cover URL value. The list is held by reference, and every
 * getView call inflates a new row.
 */
package com.eldero.android.product.components.offline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.util.ArrayList;

public class OfflineListAdapter extends BaseAdapter{

	private ArrayList<BookExtra> items;
	private BookExtra currentItem;
	private Activity activity;

	public OfflineListAdapter(ArrayList<BookExtra> items, Activity activity) {

		this.activity = activity;
		this.items = items;
	}


	@Override
	public int getCount() {
		// Reads the list size on every call, so changes to the shared list show once the view
		// refreshes.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Shared field overwritten on each call; after drawing it holds the last row bound.
		currentItem = items.get(position);

		OfflineItemViewHolder holder = new OfflineItemViewHolder();
		// A fresh row is inflated each time, and any recycled convertView passed in is discarded.
		convertView = LayoutInflater.from(activity).inflate(R.layout.offline_list_item,null);
		holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.offline_item_bg);
		holder.nameText = (TextView) convertView.findViewById(R.id.offline_item_resname);
		holder.choiceImage = (ImageView) convertView.findViewById(R.id.offline_item_choice);

		// The name text shows the channel name (res_name).
		holder.nameText.setText(currentItem.getPublisher());
        //选择标识（OfflineSetting 记在 cover URL 中）为1则是打开状态，否则是关闭状态
		if ("1".equals(currentItem.getCoverUrl())) {
			holder.choiceImage.setBackgroundResource(R.drawable.offline_on);
		}else{
			holder.choiceImage.setBackgroundResource(R.drawable.offline_off);
		}

		return convertView;
	}

	private class OfflineItemViewHolder {

		private RelativeLayout backgroundLayout;
		private TextView nameText;
		private  ImageView choiceImage;
	}

}
