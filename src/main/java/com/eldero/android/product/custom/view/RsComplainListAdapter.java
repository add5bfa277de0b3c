/*
 * Lists report and complaint entries, showing each one's id, sfdf, submit date and type in four
 * text views. Rows are recycled through a ViewHolderPic tag, and the caller's list is read
 * directly.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.custom.model.bean.ReportAndComplainListEntity;

import java.util.ArrayList;

/**
 * 人社投诉列表
 *
 */
public class RsComplainListAdapter extends BaseAdapter {
private ArrayList<ReportAndComplainListEntity> list ;
	private Activity infoactivity;

	public RsComplainListAdapter(ArrayList<ReportAndComplainListEntity> list, Activity activity) {
		this.list = list;
		this.infoactivity = activity;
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
		// The id is the position, not the entry's own id, so it changes when rows move.
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderPic viewHolderPic;

		// A holder is created only when a row is inflated; a recycled row gives its holder back
		// through getTag, so it must have been made by this adapter.
		if(convertView==null){
			convertView=LayoutInflater.from(infoactivity).inflate(R.layout.rs_complain_list_item, null);
			viewHolderPic=new ViewHolderPic();

			viewHolderPic.list_id=(TextView)convertView.findViewById(R.id.list_id);
			viewHolderPic.list_type =(TextView)convertView.findViewById(R.id.list_type);
			viewHolderPic.list_time=(TextView)convertView.findViewById(R.id.list_time);
			viewHolderPic.list_title=(TextView)convertView.findViewById(R.id.list_title);
			convertView.setTag(viewHolderPic);

		}else{
			viewHolderPic=(ViewHolderPic)convertView.getTag();
		}

		 // All four views are set on every call so a recycled row shows no leftover text; the sfdf
		 // value goes into list_type and the type value into list_title.
		 ReportAndComplainListEntity s=list.get(position);
		viewHolderPic.list_id.setText(s.getId());
		viewHolderPic.list_type.setText(s.getSfdf());
		viewHolderPic.list_time.setText(s.getSubmit_date());
		viewHolderPic.list_title.setText(s.getType());

		return convertView;
	}

	private class ViewHolderPic{
		private TextView list_id;
		private TextView list_time;
		private TextView list_title;
		private TextView list_type;


	}
	

}
