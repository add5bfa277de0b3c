/*
 * Adapter for a two-column channel menu in which each row shows the channel name and an image
 * loaded asynchronously through ImageLoader with a LeftTwoCallback. Rows are reused through
 * convertView. Each row's background is chosen from the static LeftMenuGridBFragment.selectedIndex
 * and the position's parity. That index is read only in getView, so a changed selection appears
 * only after the rows are bound again.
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
import com.eldero.android.product.application.leftmenu.LeftMenuGridBFragment;
import com.eldero.android.product.components.channel.cache.ChannelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页菜单TWO的适配器
 *
 */
public class LeftTwoAdapter extends BaseAdapter {

	/**
	 * The constructor swaps in the caller's list reference; the empty default is never read.
	 */
	private List<ChannelEntity> items = new ArrayList<ChannelEntity>();
	private Context context;

	public LeftTwoAdapter(List<ChannelEntity> items, Context context) {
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
					R.layout.product_left_fragment_two_item, null);

		}

		ImageView channelImg = (ImageView) ViewHolder.findView(convertView,
				R.id.channel_img);
		TextView channelTitle = (TextView) ViewHolder.findView(convertView,
				R.id.channel_title);
		channelTitle.setText(item.getName());
		// Each bind issues a new load whose callback targets this row's ImageView.
		ImageLoader.loadImage(item.getFirstPic(), channelImg,
				new LeftTwoCallback(this, channelImg));
		// 状态切换，如果Index为奇偶数，为正常两种状态之一，被选中则为另一种状态
		if (LeftMenuGridBFragment.selectedIndex != position) {// 判断是否选中，选中则状态为一种，为选中则状态为另一种
			// For example, with selectedIndex 3, row 2 gets product_two_column_item_1, row 3 gets
			// the selected colour and row 5 gets product_two_column_item_2. Every path sets a
			// background, so recycled views are always reset.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.product_two_column_item_1);
			} else {
				convertView.setBackgroundResource(R.drawable.product_two_column_item_2);
			}
		} else {
			// A colour resource works here because setBackgroundResource resolves it to a colour
			// drawable.
			convertView.setBackgroundResource(R.color.two_coloum_item_selected);
		}
		return convertView;
	}

}
