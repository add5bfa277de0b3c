/*
 * Backs a list view of suggestions, showing each entry's title, opinion time and author name in a
 * suggestion_list_item row. The adapter keeps the caller's list object itself, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.eldero.android.product.components.suggestion.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.suggestion.data.SuggestionEntity;

import java.util.ArrayList;

public class SuggestionListAdapter extends BaseAdapter
{
	private Activity activity;
	private ArrayList<SuggestionEntity> items = new ArrayList<SuggestionEntity>(); 
	public SuggestionListAdapter(Activity activity, ArrayList<SuggestionEntity> items)
	{
		this.activity = activity;
		this.items = items;
	}
	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift whenever entries are inserted or reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SuggestionEntity entity = items.get(position);
		
		// Recycled rows are reused and only their three texts are reset, so every shown field must
		// be set here on each call.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(R.layout.suggestion_list_item, null);
		}
		TextView content = (TextView) convertView.findViewById(R.id.idea_content);
		TextView date = (TextView) convertView.findViewById(R.id.idea_time);
		TextView from = (TextView) convertView.findViewById(R.id.idea_name);
		content.setText(entity.getTitleName());	
		date.setText(entity.getOpinionTime());
		from.setText(entity.getPersonName());
		
		return convertView;
	}
}
