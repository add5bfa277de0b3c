/*
 * Feeds a list view of live chat messages from an entity list that callers can replace with
 * notifyChanged. Each getView call inflates a fresh row whose layout depends on the message's
 * showtype and on whether the sender name equals the logged-in user's. It then fills in the
 * avatar, the sender name, a label, the content, and a short time cut from the timestamp. The
 * current user is read once, in the constructor, so an existing adapter does not see a later
 * change of login. TimeConvert separately formats a month-day string for display.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.CircleImageView;
import com.eldero.android.product.components.base.user.model.UserBlf;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback;

/**
 * 直播聊天列表
 */
@SuppressLint("NewApi")
public class VipChatListAdapter extends BaseAdapter{
	
	private Activity activity;
	private ArrayList<VipLiveMessageEntity> internetlist;
	int windowWidth,windowHeight;
	double density;
	/**
	 * This is null when no user is stored. Both comparisons check for null first and then call
	 * getUserName, which must then return non-null.
	 */
	private UserInfoEntity user;
	private UserBlf userBlf;
	
	public VipChatListAdapter(ArrayList<VipLiveMessageEntity> internetlist, Activity context) {
		this.activity = context;
		this.internetlist = internetlist;
		userBlf = new UserBlf(activity, null);
		user = userBlf.getUserInfo();
		computeViewSize();
	}
	public void notifyChanged(ArrayList<VipLiveMessageEntity> changelist){
		this.internetlist = changelist;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Reads the entry, so an out-of-range position throws here; both branches report type 0.
		VipLiveMessageEntity information = internetlist.get(position);
		if(position==0){
			return 0;
		}else{
			return 0;
		}
	}
	@Override
	public int getViewTypeCount() {
		return 10;
	}
	
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VipLiveMessageEntity information = internetlist.get(position);
		final String usertype = information.getShowtype();
		final String userimage = information.getUser_headimg();
		final String typename = information.getUser_nickname();
		final String username = information.getName();
		final String content = information.getTitletext();
		String time = information.getTime().trim();
		// Keeps the text between the first space and the last colon, so "day 14:05:30" becomes
		// "14:05". A value with no colon throws StringIndexOutOfBoundsException, and the literal
		// "null" is left as it is.
		if(!time.equals("") && time != null && !time.equals("null"))
			time = time.substring(time.indexOf(" ")+1,time.lastIndexOf(":"));
		final ImageView img;
		// The checks run in this order: the host's message first, then the user's own message,
		// then other users. Any other showtype is shown like another user's message.
		if("0".equals(usertype)){
			convertView = LayoutInflater.from(activity).inflate(R.layout.vipchart_host_item,null);
		}else if(user!= null && user.getUserName().equals(username)){
			convertView =  LayoutInflater.from(activity).inflate(R.layout.vipchart_myself_item,null);
		}else if("1".equals(usertype)){
			convertView =  LayoutInflater.from(activity).inflate(R.layout.vipchart_others_item,null);
		}else{
			convertView =  LayoutInflater.from(activity).inflate(R.layout.vipchart_others_item,null);
		}
		// A new holder is built for each row and not stored as a tag, so every call looks the
		// views up again.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imageView = (CircleImageView) convertView.findViewById(R.id.item_header);
		viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.item_img);
		viewHolder.name_type = (TextView) convertView.findViewById(R.id.who_txt);
		viewHolder.whonameTv = (TextView) convertView.findViewById(R.id.who_name);
		viewHolder.timeTv = (TextView) convertView.findViewById(R.id.item_time);
		viewHolder.contentTv = (TextView) convertView.findViewById(R.id.item_content);
		img = viewHolder.imageView;
		// An empty avatar URL shows the default avatar. Otherwise the request targets item_img,
		// and a successful result is set on the round header view.
		if (!"".equals(userimage)) {
			XImageUtil.loadNetImage(userimage,viewHolder.imageView2, 
					new Callback.CommonCallback<Drawable>() {
						@Override
						public void onSuccess(Drawable result) {
							img.setImageBitmap(XImageUtil.drawableToBitmap(result));
						}
						@Override
						public void onError(Throwable thr, boolean bl) {
						}

						@Override
						public void onCancelled(CancelledException pe) {
						}

						@Override
						public void onFinished() {
						}
					});
		} else {
			viewHolder.imageView.setImageResource(R.drawable.product_right_user_avatar);
		}
		
		if(TextUtils.isEmpty(username)){
			viewHolder.whonameTv.setText("");
		}else{
			String name =username;
			// Sender names longer than 20 characters keep their first 16 plus "...", so 25
			// characters become 19.
			if(name.length()>20){
				name = name.substring(0, 16);
				name = name+"...";
			}
			viewHolder.whonameTv.setText(name);
		}
		// The label reads "我" on the user's own messages and shows the message's nickname field on
		// all others.
		if(user != null && user.getUserName().equals(username)){
			viewHolder.name_type.setText("我");
		}else{
			viewHolder.name_type.setText(typename);
		}
		if(TextUtils.isEmpty(content)){
			viewHolder.contentTv.setText("");
		}else{
			viewHolder.contentTv.setText(content);
		}
		if(TextUtils.isEmpty(time)){
			viewHolder.timeTv.setText("");
		}else{
			viewHolder.timeTv.setText(time);
		}
		return convertView;
	}

	private void computeViewSize() {
		DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only the width is measured here; height and density keep their default zero values.
		windowWidth = metrics.widthPixels;
	}	
	/**
	 * Expects "MM-dd". It returns "今天" when the input equals today's date in that format.
	 * Otherwise it replaces the character at index 2 with "月" and appends "日 ", so "MM-dd" becomes
	 * "MM月dd日 ".
	 */
	@SuppressLint("SimpleDateFormat") 
	public String TimeConvert(String t){
		SimpleDateFormat   sdf2   =   new SimpleDateFormat("MM-dd");  
		String today = sdf2.format(new Date());
		if(t.equals(today)){
			return "今天";
		}
		StringBuffer sb =    new   StringBuffer(t);  
		sb.replace(2,3,"月");
		sb.append("日 ");
		return sb.toString();
	}
	
	private class ViewHolder
	{
		private CircleImageView imageView;//发言人头像
		private ImageView imageView2;
		private TextView whonameTv; //发言人
		private TextView timeTv; //发言时间
		private TextView contentTv; //发言内容
		private TextView name_type;
	}
}
