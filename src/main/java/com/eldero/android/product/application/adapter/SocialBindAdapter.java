/*
 * Single-row adapter for social account binding, since getCount is fixed at 1. Row 0 shows the
 * Sina Weibo logo and title, then refreshBindState reads ShareSDK's Weibo platform and toggles the
 * account name, the action text and the plus icon. getView stores those three views in fields so
 * that refreshBindState can be called again later to update the same row without rebinding.
 * Because the fields start out null, refreshBindState may only run after getView has bound the row
 * once.
 */
package com.eldero.android.product.application.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.utils.ViewHolder;

/**
 * 社交账号绑定列表的Adapter
 *
 */
@SuppressLint("ViewHolder")
public class SocialBindAdapter extends BaseAdapter {
	
	/**
	 * These fields are reassigned on every getView, so they always point at the most recently
	 * bound row, which with one row is the only row.
	 */
	public TextView actionText;
	public TextView accountNameText;
	private ImageView plusIcon;
	private Activity activity;
	
	public SocialBindAdapter(Activity activity) {
		this.activity = activity;
	}
	
	public void refreshBindState(String platName) {
		Platform plat = ShareSDK.getPlatform(activity, platName);
		// A valid platform shows the stored user name and offers unbinding (取消绑定); otherwise the
		// name is hidden and the plus icon and bind label (绑定) are shown.
		if (plat.isValid()) {
			accountNameText.setVisibility(View.VISIBLE);
			accountNameText.setText(plat.getDb().getUserName());
			actionText.setText("取消绑定");
			plusIcon.setVisibility(View.GONE);
		} else {
			accountNameText.setVisibility(View.GONE);
			actionText.setText("绑定");
			plusIcon.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {		
		// Returns the position itself, boxed as an Integer, because rows have no backing data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_social_number_bind_item, null);
		}
		
		ImageView imageView = (ImageView)ViewHolder.findView(convertView, R.id.bindaccount_listitem_i1);
		TextView titleTextView = (TextView)ViewHolder.findView(convertView, R.id.bindaccount_listitem_t1);
		accountNameText =(TextView)ViewHolder.findView(convertView, R.id.bindaccount_listitem_t3);
		actionText = (TextView)ViewHolder.findView(convertView, R.id.bindaccount_listitem_t2);
		
		plusIcon = (ImageView)ViewHolder.findView(convertView, R.id.plusshow);
		// Only position 0 is configured; it is also the only position getCount allows.
		if (position == 0) {
			imageView.setImageResource(cn.sharesdk.R.drawable.skyblue_logo_sinaweibo_checked);
			// 新浪微博
			titleTextView.setText("新浪微博");
			refreshBindState(SinaWeibo.NAME);
		}
		
		return convertView;
	}

}
