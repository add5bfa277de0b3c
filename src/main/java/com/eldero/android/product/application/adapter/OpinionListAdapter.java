/*
 * List adapter for opinion items in which each row shows the author, a formatted time and the
 * content. The constructor and setItems both store the given list reference directly. setItems
 * then calls notifyDataSetChanged so the list re-reads getCount and getView against the new data.
 * Row views are reused through convertView, and children are found with ViewHolder.findView.
 */
package com.eldero.android.product.application.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.application.opinion.OpinionItem;

import java.util.ArrayList;

/**
 * 意见列表的Adapter
 *
 */
@SuppressLint("ViewHolder")
public class OpinionListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<OpinionItem> items =new ArrayList<OpinionItem>();
	/**构造函数，Activity与数据集**/
	public OpinionListAdapter(Activity context, ArrayList<OpinionItem> items) {
		this.activity = context;
		this.items = items;
	}
	
	public void setItems(ArrayList<OpinionItem> items) {
		this.items = items;
		// Without this call the list would keep drawing with the old count and rows until
		// something else triggered a redraw.
		this.notifyDataSetChanged();
	}
	
	
	
	@Override
	public int getCount() {
		// Requires a non-null list; pass an empty ArrayList rather than null to show no rows.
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
		
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.product_opinion_list_item, null);
		}		
		
		TextView titleTextView = (TextView)ViewHolder.findView(convertView, R.id.opinionlist_item_title);
		TextView dateTextView = (TextView)ViewHolder.findView(convertView, R.id.opinionlist_item_time);
		TextView contentTextView = (TextView)ViewHolder.findView(convertView, R.id.opinionlist_item_content);
		
		OpinionItem item = items.get(position);
		String titleStr = item.getAuthor();
		String dateStr = item.getTime();
		String contentstr = item.getContent();
		
		// A null or empty author is shown as the guest label 游客.
		if(titleStr==null||"".equals(titleStr)){
			titleStr ="游客";
		}
		
		// The time must be a numeric string; for example "12345" becomes 12345L and goes to
		// DateUtils.formatDate. A non-numeric value throws NumberFormatException here, while null
		// or empty shows blank.
		if(dateStr!=null&&!"".equals(dateStr)){
			long cretime = Long.parseLong(dateStr);
			dateStr = DateUtils.formatDate(cretime);
		}else{
			dateStr = "";
		}
		
		titleTextView.setText(titleStr);
		dateTextView.setText(dateStr);
		// The prefix is two full-width spaces, giving a first-line indent; a null content shows as
		// the text "null" after them.
		contentTextView.setText("　　"+contentstr);
		
		return convertView;
	}

}
