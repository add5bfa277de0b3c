/*
 * Feeds a list view of live-broadcast entries from an entity list that callers can replace with
 * notifyChanged. Each getView call inflates a fresh row: position 0 gets the big-picture layout
 * and every later position the regular one. The entry's infoType picks the status text and whether
 * the status panel or the lock panel shows. The first of the comma-separated image URLs is loaded
 * asynchronously into the row's image. Screen size and density are read once, in the constructor.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import java.util.ArrayList;

import org.xutils.common.Callback;

/**
 * 直播列表
 */
@SuppressLint("NewApi")
public class VipChatInfoListAdapter extends BaseAdapter{
		
	private Activity activity;
	private ArrayList<VipInfoListEntity> internetlist;
	/**
	 * Screen width and height in pixels and the dpi scale factor, all filled by computeViewSize
	 * during construction.
	 */
	int windowWidth,windowHeight;
	double density;

	public VipChatInfoListAdapter(ArrayList<VipInfoListEntity> internetlist, Activity context) {
		this.activity = context;
		this.internetlist = internetlist;
		computeViewSize();
	}
	/**
	 * Swaps the list reference itself rather than its contents, then redraws, so later getCount
	 * and getView calls read the new list.
	 */
	public void notifyChanged(ArrayList<VipInfoListEntity> changelist){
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
		// Reads the entry at this position, so an out-of-range position throws here; both branches
		// report type 0.
		VipInfoListEntity information = internetlist.get(position);
		String imageurl = information.getImageurl();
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
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);
		final VipInfoListEntity information = internetlist.get(position);
		final String title = information.getInfotitle();
		// The subtitle is trimmed directly, so it must be non-null. Past 36 characters it is cut
		// to 33 plus "...", so 40 characters become 36.
		String subtext = information.getTitleSubtext().trim();
		if(subtext.length()>36){
			subtext = subtext.substring(0, 33)+"...";
		}
		final String times = information.getTime();
	
		
		String infotype = information.getInfoType();
		String oneImageurl = "";
		String imageurlp =  information.getImageurl();
		// A null or empty URL leaves oneImageurl as "", and the image request is then made with
		// that empty URL.
		if(imageurlp==null||"".equals(imageurlp)){
		}else{
			// With commas, only the first URL is shown. split drops trailing empty pieces, so "a,"
			// yields one element and still gives "a".
			if(imageurlp.contains(",")){
				String[] ims = imageurlp.split(",");
				ims[0].replaceAll("_middle", "_big");
				if(ims.length==1){
					oneImageurl = ims[0];
				}else if(ims.length==2){
					oneImageurl = ims[0];
				}else if(ims.length>=3){
					oneImageurl = ims[0];
				}
			}else{
				oneImageurl = imageurlp;
				imageurlp.replaceAll("_middle", "_big");
			}
		}
	
		final String savepath = Constant.SYSTEM_INFOPICPATH+"res"+information.getResourceId()+"/info"+information.getInfoId()+"/"; 
		final String saveName = information.getInfoId()+".png";
		// 第一项用大图布局，其余用普通布局
		switch (position) {		
		case 0:
			// A fresh row is inflated on every call, with convertView ignored, so each row always
			// matches the layout chosen for its position.
			convertView =  LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerbigpic,null);
			TextView item_state = ViewHolder.get(convertView, R.id.vip_item_state);
			TextView item_title = ViewHolder.get(convertView, R.id.vip_item_title); 
			ImageView item_bigimg = ViewHolder.get(convertView, R.id.vip_item_img);
			// infoType "0" shows the preview label and "2" the ended label; any other value, null
			// included, shows the live label.
			if("0".equals(infotype)){
				item_state.setText("   预告   ");
			}else if("2".equals(infotype)){
				item_state.setText("直播结束");
			}else{
				item_state.setText("   直播   ");
			}
			item_title.setText(title);
		    loadImage(item_bigimg, oneImageurl, savepath, saveName);
			break;

		default:
			convertView =  LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerpic,null);
			TextView center_item_state = ViewHolder.get(convertView, R.id.vip_item_state);
			TextView center_item_subtext = ViewHolder.get(convertView, R.id.vip_item_subtext);
			TextView center_item_title = ViewHolder.get(convertView, R.id.vip_item_title); 
			TextView center_item_time = ViewHolder.get(convertView, R.id.vip_item_time); 
			ImageView center_item_centerimg = ViewHolder.get(convertView, R.id.vip_item_img);
			LinearLayout center_state_layout = ViewHolder.get(convertView, R.id.vipchart_live_state_l1);
			LinearLayout center_lock_layout = ViewHolder.get(convertView, R.id.vipchart_live_state_l2);
			// Preview rows hide the status panel and show the lock panel with the entry's time.
			// Only the live branch recolours the status text and the panel border.
			if("0".equals(infotype)){
				center_item_state.setVisibility(View.GONE);
				center_lock_layout.setVisibility(View.VISIBLE);
				center_item_time.setText(times);
				center_state_layout.setVisibility(View.GONE);
			}else if("2".equals(infotype)){
				center_state_layout.setVisibility(View.VISIBLE);
				center_item_state.setText("直播结束");
				
				center_lock_layout.setVisibility(View.GONE);
			}else{
				center_state_layout.setVisibility(View.VISIBLE);
				center_item_state.setText("正在直播");
				center_item_state.setTextColor(activity.getResources().getColor(R.color.color11));
				center_state_layout.setBackground(activity.getResources().getDrawable(R.drawable.vipchart_live_border_color3));
				center_lock_layout.setVisibility(View.GONE);
			}
			center_item_title.setText(title);
			center_item_subtext.setText(subtext);
		    loadImage(center_item_centerimg, oneImageurl, savepath, saveName);
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Starts an asynchronous load and, on success, converts the drawable to a bitmap and sets it
	 * on the given view. Error, cancel and finish do nothing, so a failed load leaves the image
	 * view as it was inflated.
	 */
	private void loadImage(final ImageView imageView,String url,final String path,final String name) {
		//加载图片
		XImageUtil.loadNetImage(url, imageView, new Callback.CommonCallback<Drawable>() {

			@Override
			public void onSuccess(Drawable result) {
				 imageView.setImageBitmap(XImageUtil.drawableToBitmap(result));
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
	
	}
	private void computeViewSize() {
		DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
		// Dividing the dpi by 160 gives the scale factor; for example, 480 dpi gives 3.0.
		density = (double) densityDpi / 160;
		windowHeight = metrics.heightPixels;
		windowWidth = metrics.widthPixels;
	}		
}
