/*
 * Binds a list of InfoItem broadcast entries to a list view, inflating a new row on every getView
 * call. Row 0 uses a large-picture header with a state label and title; every other row uses a
 * smaller layout with state badges, title and a shortened subtitle. Each row's picture is the
 * first address in the item's comma-separated image list, loaded through DrawableLoadCallback.
 * Screen size and density are read once in the constructor.
 */
package com.eldero.android.product.components.vipchart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.infocache.InfoItem;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class VipChartAdapter extends BaseAdapter{
	
	private Activity activity;
	private ArrayList<InfoItem> items;
	int screenWidth;
	int screenHeight;
	/**
	 * Display density as a scale factor: densityDpi over the default 160, so 480 dpi gives 3.0.
	 */
	double density;
	
	
	public VipChartAdapter(ArrayList<InfoItem> items, Activity activity){
		this.activity = activity;
		this.items = items;
		initScreenMetrics();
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
	public int getViewTypeCount() {
		return 10;
	}


	@Override
	public int getItemViewType(int position) {
		// Reads the image list but always returns 0, so all rows share one view type.
		items.get(position).getImageurl();
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getItemViewType(position);
		
		InfoItem info = items.get(position);
		
			String infotitle = info.getInfotitle();
			// Subtitles over 36 characters keep their first 33 plus "...", giving exactly 36
			// characters.
			String titleSubtext = info.getTitleSubtext().trim();
			if(titleSubtext.length() > 36){
				titleSubtext = titleSubtext.substring(0, 33);
				titleSubtext+="...";
			}
			String time = info.getTime();
			String infoType = info.getInfoType();
			String imageurls = info.getImageurl();
			
			//获取图片地址
			String url = "";
			// An empty or null list leaves url as "". With commas the first entry is taken
			// whatever the count, so "a.png,b.png" gives "a.png".
			if(imageurls != null && !"".equals(imageurls)){
				if(imageurls.contains(",")){
					String[] imgs = imageurls.split(",");
					imgs[0].replaceAll("_middle", "_big");
					if(imgs.length==1){
						url = imgs[0];
					}else if(imgs.length==2){
						url = imgs[0];
					}else if(imgs.length>=3){
						url = imgs[0];
					}
				}else{
					imageurls.replaceAll("_middle", "_big");
					url = imageurls;
				}
			}
			
			//定义图片存放的路径
			String picDir = StorageConfig.infoPicDir + "res"+info.getResourceId()
					        +"/info"+info.getInfoId() + "/";
			String picName = info.getInfoId() + ".png";
			
			// Only the first position gets the header layout; its state text has three cases and
			// no time or subtitle.
			if(position==0){
				/**
				 * 头部大图展示
				 */			
				convertView = LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerbigpic, null);
				TextView stateTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_state);
				TextView titleTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_title);
				ImageView img = (ImageView) ViewUtils.findView(convertView, R.id.vip_item_img);
				
				// Info type "0" is a preview, "2" a finished broadcast, and any other value is
				// shown as live.
				if("0".equals(infoType)){
					stateTxt.setText("   预告   " );
				}else if("2".equals(infoType)){
					stateTxt.setText("直播结束" );
				}else{
					stateTxt.setText("   直播   ");
				}
				
				titleTxt.setText(infotitle);
				loadImage(img, url, picDir, picName);
			
			}else{
				
			
				/**
				 * 条目
				 */
				convertView = LayoutInflater.from(activity).inflate(R.layout.vipchart_item_centerpic, null);
				TextView stateTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_state);
				TextView contentTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_subtext);
				TextView titleTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_title);
				TextView timeTxt = (TextView) ViewUtils.findView(convertView, R.id.vip_item_time);
				ImageView img = (ImageView) ViewUtils.findView(convertView, R.id.vip_item_img);
				
				LinearLayout stateLay_l1 = (LinearLayout) ViewUtils.findView(convertView, R.id.vipchart_live_state_l1);
				LinearLayout stateLay_l2 = (LinearLayout) ViewUtils.findView(convertView, R.id.vipchart_live_state_l2);
				// Type "0" shows only the time block l2; "2" shows badge l1 with ended text; any
				// other type shows l1 restyled with color11 and a live border.
				if("0".equals(infoType)){//预告
					stateTxt.setVisibility(View.GONE);
					stateLay_l2.setVisibility(View.VISIBLE);
					timeTxt.setText(time);
					stateLay_l1.setVisibility(View.GONE);
				}else if("2".equals(infoType)){//直播结束
					stateLay_l1.setVisibility(View.VISIBLE);
					stateTxt.setText("直播结束" );
					stateLay_l2.setVisibility(View.GONE);
				}else{
					stateLay_l1.setVisibility(View.VISIBLE);
					stateTxt.setText("正在直播");
					stateTxt.setTextColor(activity.getResources().getColor(R.color.color11));
					stateLay_l1.setBackground(activity.getResources().getDrawable(R.drawable.vipchart_live_border_color3));
					stateLay_l2.setVisibility(View.GONE);
				}
				
				
				titleTxt.setText(infotitle);
				contentTxt.setText(titleSubtext);

				loadImage(img, url, picDir, picName);
			}
			

		return convertView;
	}

	
	/**
	 * Loads only from url; the dir and imgName arguments are not read here.
	 */
	private void loadImage(ImageView imageView, String url, String dir, String imgName){
		ImageLoader.display(url, imageView, new DrawableLoadCallback(this,imageView));
	}

	private void initScreenMetrics(){
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer densityDpi is cast to double first, so fractional scales such as 1.5 survive the
		// division.
		density = (double)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}
}
