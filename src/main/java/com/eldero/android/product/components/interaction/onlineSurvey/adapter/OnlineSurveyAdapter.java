/*
 * Binds each OnlineSurveyListEntity to one row. getView reuses or inflates the row layout, then
 * sets the title and the labelled start and end times.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyListEntity;

import java.util.List;

/**
 * Rows of the survey list: the survey title and its start and end time, as the suggestion list
 * shows its solicitations. The list is held by reference, so changes show after
 * notifyDataSetChanged.
 */
public class OnlineSurveyAdapter extends BaseAdapter {

	private Activity activity;
	private List<OnlineSurveyListEntity> list;

	public OnlineSurveyAdapter(Activity activity, List<OnlineSurveyListEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The constructor stores the list it is given without a check, so the list must not be
		// null when the view asks for the count.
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
		OnlineSurveyListEntity entity = list.get(position);
		if (convertView == null) {
			// Inflating with a null parent drops the layout params of the row's root. The row is
			// reused through convertView afterwards.
			convertView = LayoutInflater.from(activity).inflate(R.layout.online_survey_list_item, null);
		}
		// The views are found again on every bind, since no holder is kept on the row.
		TextView title = (TextView) convertView.findViewById(R.id.online_title);
		TextView startTime = (TextView) convertView.findViewById(R.id.online_start_time);
		TextView endTime = (TextView) convertView.findViewById(R.id.online_end_time);
		title.setText(entity.getTitleStr());
		// The label is prepended here. A null time shows as the text "null" after the label.
		startTime.setText("开始时间:" + entity.getStartTime());
		endTime.setText("结束时间:" + entity.getEndTime());
		return convertView;
	}
}
