/*
 * Shows a one-row list for binding a social account. getView inflates the row, fills in the icon
 * and name for Sina Weibo at position 0, stores the username, state and plus-icon views in fields,
 * and then calls changeBindStatu. That method asks ShareSDK whether the platform holds a valid
 * authorization and toggles the stored views. Because changeBindStatu works on those fields,
 * getView must run before a caller invokes it directly.
 */
package com.eldero.android.product.application.control.adapter;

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

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;

public class SocialAccountAdapter extends BaseAdapter{
	
	private Activity activity;
	public  TextView bindusername,bindState;
	private ImageView plus_show;
	
	/**
	 * Leaves activity unset; the one-argument constructor supplies the Activity used for inflation
	 * and for the ShareSDK lookup.
	 */
	public SocialAccountAdapter(){
		
	}
	
	public SocialAccountAdapter(Activity activity){
		this.activity=activity;
	}

	@Override
	public int getCount() {
		// Only one row exists, so position 0 is the only one getView fills.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.product_social_number_bind_item, null);
		}
		ImageView imageView1 = (ImageView)ViewHolder.get(convertView, R.id.bindaccount_listitem_i1);
		TextView bindSocialName =  (TextView)ViewHolder.get(convertView, R.id.bindaccount_listitem_t1);
		bindusername = (TextView)ViewHolder.get(convertView, R.id.bindaccount_listitem_t3);
		bindState = (TextView)ViewHolder.get(convertView, R.id.bindaccount_listitem_t2);
		plus_show = (ImageView)ViewHolder.get(convertView, R.id.plusshow);
		if(position == 0){//新浪微博
			imageView1.setImageResource(R.drawable.skyblue_logo_sinaweibo_checked);
			bindSocialName.setText("新浪微博");
			changeBindStatu(SinaWeibo.NAME);
		}
		return convertView;
	}
	/**
	 * 修改是否绑定状态显示，和绑定的用户名
	 * @param weiboName 
	 */
	public void changeBindStatu(String weiboName){
		final Platform platform = ShareSDK.getPlatform(activity,weiboName);
		// When the platform is authorized, the stored username is shown, the state reads unbind
		// and the plus icon is hidden. Otherwise the username is hidden, the state reads bind and
		// the plus icon shows.
		if(platform.isValid()){
			bindusername.setVisibility(View.VISIBLE);
			bindusername.setText(platform.getDb().getUserName());
			bindState.setText("取消绑定");
			plus_show.setVisibility(View.GONE);
		}else{
			bindusername.setVisibility(View.GONE);
			bindState.setText("绑定");
			plus_show.setVisibility(View.VISIBLE);
		}
	}

}
