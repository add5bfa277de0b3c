/*
 * Adapter for the user's subscriptions list. Each row shows a resource name, an icon loaded
 * through ImageLoader and a top marker. Rows are recycled, and a MySubscribeIconCallback writes
 * each loaded icon back into the row's ImageView.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.subscribe.data.SubscribeInfo;

import java.util.ArrayList;

/**
 * 我的订阅适配器
 * 
 * 
 */
public class MySubscribeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SubscribeInfo> items = new ArrayList<>();

	public MySubscribeAdapter(Context context, ArrayList<SubscribeInfo> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Takes the caller's list and redraws.
	 */
	public void setItems(ArrayList<SubscribeInfo> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscribeInfo item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_my_infolist_item, null);
		}
		TextView top = (TextView) ViewUtils.findView(convertView, R.id.my_subscribe_top);
		TextView title = (TextView) ViewUtils.findView(convertView, R.id.my_subscribe_title);
		ImageView icon = (ImageView) ViewUtils.findView(convertView, R.id.my_subscribe_icon);
        // The marker shows for any item whose getPosition() is non-zero and hides for zero.
        // Visibility is set in both cases because the row view may be reused.
        if (item.getPosition() != 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        title.setText(item.getResourceName());
		String img = item.getCateImgUrl();
		// A new callback is created on every bind and is given the row's icon view.
		ImageLoader.display(img, icon, new MySubscribeIconCallback(this, icon));
		return convertView;
	}
}
