/*
 * Adapter for channel entries in which each row shows the channel name and its first picture. The
 * picture loads asynchronously through ImageLoader with a ChannelImageCallback that writes the
 * bitmap into that row's ImageView. Rows are reused through convertView, and child views are
 * looked up with ViewHolder.findView. The row frame reflects the static
 * LeftMenuOneFragment.selectedIndex, which is read only inside getView, so a new selection shows
 * only after the rows are bound again.
 */
package com.eldero.android.product.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.application.leftmenu.LeftMenuOneFragment;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 左滑首页菜单一的Adapter
 *
 */
public class LeftOneAdapter extends BaseAdapter {

	/**
	 * The empty initial list is replaced by the constructor argument, and that reference is kept
	 * without copying, so outside edits to it appear on the next redraw.
	 */
	private List<ChannelEntity> items = new ArrayList<ChannelEntity>();
	private Context context;

	public LeftOneAdapter(List<ChannelEntity> items, Context context) {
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
					R.layout.product_left_fragment_one_item, null);
		}

		RelativeLayout rl = (RelativeLayout) ViewHolder.findView(convertView,
				R.id.item_rl);
		ImageView Img = (ImageView) ViewHolder
				.findView(convertView, R.id.channel_img);
		TextView channelTitle = (TextView) ViewHolder
				.findView(convertView, R.id.channel_title);
		channelTitle.setText(item.getName());
		// Each bind starts a new load with a fresh callback aimed at the ImageView found in this
		// row.
		ImageLoader.loadImage(item.getFirstPic(), Img,
				new ChannelImageCallback(this, Img));
		// 判断什么颜色的框
		if (LeftMenuOneFragment.selectedIndex != position) {
			// Every row gets one of the two frames, so a recycled view never keeps the previous
			// row's selected frame.
			rl.setBackgroundResource(R.drawable.new_homeitem_uncheck);
		} else {
			rl.setBackgroundResource(R.drawable.new_homeitem_check);
		}
		return convertView;
	}

}
