/*
 * Shows a list of online consultation questions, one row per entity, each row filling an id,
 * status, time and title text view. The adapter reads the list it was given directly on every
 * call, so rows follow that list's current contents. getView either inflates a new row and caches
 * its four text views in a holder stored as the row's tag, or reuses a recycled row through that
 * tag.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.custom.model.bean.OnlineQuestionListEntity;

import java.util.ArrayList;

public class RsConsultatioinListAdapter extends BaseAdapter{
	
	private ArrayList<OnlineQuestionListEntity> list;
	private Activity infoactivity;

	/**
	 * The list is kept by reference, so changes the caller makes to it show once the list view
	 * asks for rows again.
	 */
	public RsConsultatioinListAdapter(ArrayList<OnlineQuestionListEntity> list, Activity infoactivity){
		this.list = list;
		this.infoactivity = infoactivity;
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
		// The row position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPic holder = null;
		// A null convertView means there is no recycled row, so inflate one and look up its views
		// once; recycled rows already carry their holder as the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(infoactivity).inflate(R.layout.rs_consultation_list_item, null);
			holder = new ViewHolderPic();
			holder.list_id = (TextView) convertView.findViewById(R.id.list_id);
			holder.list_type = (TextView) convertView.findViewById(R.id.list_type);
			holder.list_time = (TextView) convertView.findViewById(R.id.list_time);
			holder.list_title = (TextView) convertView.findViewById(R.id.list_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolderPic) convertView.getTag();
		}
		
		OnlineQuestionListEntity bean = list.get(position);
		holder.list_id.setText(bean.getId());
		holder.list_type.setText(bean.getXjzt());
		// toString is called on the time value, so every entity shown must have a non-null time.
		holder.list_time.setText(bean.getZxsj().toString());
		holder.list_title.setText(bean.getTitle());
		return convertView;
	}
	private class ViewHolderPic {
		private TextView list_id;
		private TextView list_type;
		private TextView list_time;
		private TextView list_title;
	}
}
