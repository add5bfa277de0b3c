/*
 * Lists CivilSearvch1Entity rows from the caller's list, each showing its km and cj values, with
 * "(无)" standing in for a missing value.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.custom.model.bean.CivilSearvch1Entity;

import java.util.ArrayList;

public class CivilSearchItemAdapter extends BaseAdapter{

	private ArrayList<CivilSearvch1Entity> list;	
	private Activity jactivity;
	

	public CivilSearchItemAdapter(ArrayList<CivilSearvch1Entity> colsearchList,
			Activity activity) {
		list = colsearchList;
		jactivity = activity;
	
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
		

		// Every call inflates a new civilsearch_item row and tags it with a fresh ViewText; the
		// passed convertView is never read.
		convertView = LayoutInflater.from(jactivity).inflate(R.layout.civilsearch_item, null);
		ViewText view=new ViewText();
		view.text5=(TextView)convertView.findViewById(R.id.civilsearch_item_textview5);
		view.text6=(TextView)convertView.findViewById(R.id.civilsearch_item_textview6);
		convertView.setTag(view);
		CivilSearvch1Entity s=list.get(position);
		// A null or empty string both show "(无)". For example, km null and cj "A" show "(无)" and
		// "A".
		if(s.getKm()==null || "".equals(s.getKm())){
			view.text5.setText("(无)");
		}else{
			view.text5.setText(s.getKm());
		}
		if(s.getCj()==null || "".equals(s.getCj())){
			view.text6.setText("(无)");
		}else{
			view.text6.setText(s.getCj());
		}
		

		
		return convertView;
	}
	
	


	public class ViewText{
		
		private TextView text5;
		private TextView text6;
	}
	


	
	

}
