/*
 * Adapter for the tab's left channel column in which each row shows the channel name and an image
 * loaded asynchronously through ImageLoader with a TabLeftCallback. Rows are reused through
 * convertView, and children are found with ViewHolder.findView. The adapter has no selection
 * state, so the row look depends only on the item.
 */
package com.eldero.android.product.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab左侧栏目的Adapter
 *
 */
public class TabLeftAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's reference, without copying, so
	 * outside edits show on the next redraw.
	 */
	private List<ChannelEntity> items = new ArrayList<ChannelEntity>();
	private Context context;

	public TabLeftAdapter(List<ChannelEntity> items, Context context) {
		this.items = items;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelEntity item = items.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.product_tab_left_item, null);

		}

		ImageView channelImg = (ImageView) ViewHolder.findView(convertView,
				R.id.channel_img);
		TextView channelTitle = (TextView) ViewHolder.findView(convertView,
				R.id.channel_title);
		channelTitle.setText(item.getName());
		// Each bind starts a new load whose callback is tied to the ImageView found in this row.
		ImageLoader.loadImage(item.getFirstPic(), channelImg,
				new TabLeftCallback(this, channelImg));

		return convertView;
	}

}
