/*
 * Fills a feedback list where each row shows the poster's name, the creation time and the feedback
 * text of one OpinionEntity from the backing list. notifyDataChanged replaces that list wholesale
 * and then asks the list view to redraw.
 */
package com.eldero.android.product.application.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.application.model.entity.OpinionEntity;

import java.util.ArrayList;

/**
 * 意见反馈列表页Adapter
 */
public class OpinionAdapter extends BaseAdapter{
	
	private Activity activity;
	private ArrayList<OpinionEntity> list=new ArrayList<OpinionEntity>();
	
	public OpinionAdapter(Activity activity,ArrayList<OpinionEntity> list){
		this.activity=activity;
		this.list=list;
	}
	
	/**
	 * Swaps in the given list reference rather than copying its items, so later changes to that
	 * list show up on the next redraw.
	 */
	public void notifyDataChanged(ArrayList<OpinionEntity> changelist){
		list = changelist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.product_opinion_list_item, null);
		}
		TextView titleTxt = (TextView)ViewHolder.get(convertView, R.id.opinionlist_item_title);
		TextView timeTxt = (TextView)ViewHolder.get(convertView, R.id.opinionlist_item_time);
		TextView contentTxt = (TextView)ViewHolder.get(convertView, R.id.opinionlist_item_content);
		String name = "";
		String time = "";
		OpinionEntity opinionEntity = list.get(position);
		name = opinionEntity.getVc_userloginname();
		// A null or empty login name is shown as the guest label.
		if(name == null || "".equals(name)){
			name = "游客";
		}
		time = opinionEntity.getVc_createtime();
		// The creation time is parsed as a long before formatting; a missing time shows blank, and
		// a non-numeric one makes Long.parseLong throw NumberFormatException.
		if(time != null && !"".equals(time)){
			time = TimeConvertUtil.formatDate2(Long.parseLong(time));
		}else{
			time = "";
		}
		titleTxt.setText(name);
		timeTxt.setText(time);
		// Two full-width spaces indent the first line of the feedback text.
		contentTxt.setText("　　" + opinionEntity.getVc_feedback());

		return convertView;
	}
}
