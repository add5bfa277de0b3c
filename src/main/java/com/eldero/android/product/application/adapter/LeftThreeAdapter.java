/*
 * Adapter for channel entries in which each row shows the channel name and an image loaded
 * asynchronously through ImageLoader. Rows are reused through convertView, and children are found
 * with ViewHolder.findView. A LeftThreeCallback writes each loaded bitmap into its row's
 * ImageView. Unlike the other left-menu adapters, it has no selection state.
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
 * 左滑首页菜单三的Adapter
 *
 */
public class LeftThreeAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's list reference, so getCount and
	 * getView read that list directly.
	 */
	private List<ChannelEntity> items = new ArrayList<ChannelEntity>();
	private Context context;

	public LeftThreeAdapter(List<ChannelEntity> items, Context context) {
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
					R.layout.product_left_fragment_three_item, null);

		}

		ImageView channelImg = (ImageView) ViewHolder
				.findView(convertView, R.id.channel_img);
		TextView channelTitle = (TextView) ViewHolder.findView(convertView,
				R.id.channel_title);
		channelTitle.setText(item.getName());
		// A fresh callback is created per bind and targets only this row's ImageView.
		ImageLoader.loadImage(item.getFirstPic(), channelImg,
				new LeftThreeCallback(this, channelImg));

		return convertView;
	}

}
