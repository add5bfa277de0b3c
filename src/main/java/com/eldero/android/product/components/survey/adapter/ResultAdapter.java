/*
 * Binds a list of survey questions to rows that each show the question title and one horizontal
 * bar per answer, sized by that answer's share of the question's total votes. getView picks a row
 * type, reuses or inflates the result row layout, sets the title and hands the answer list and
 * total to addResultBars, which rebuilds the bars from scratch each time. The activity supplies
 * the inflater and the drawable resources, and the item list passed in is kept by reference.
 */
package com.eldero.android.product.components.survey.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.common.util.ViewUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.survey.model.SurveyAnswer;
import com.eldero.android.product.components.survey.model.SurveyItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResultAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<SurveyItem> items = new ArrayList<SurveyItem>();
	/**
	 * View type codes returned by getItemViewType; getView switches on the literals 0 and 1, so
	 * these values must stay in step with its case labels.
	 */
	private int titleType = 0;
	private int itemType = 1;

	public ResultAdapter(Activity activity, ArrayList<SurveyItem> items) {
		this.activity = activity;
		this.items = items;
	}

	/**
	 * Appends one inflated bar view per answer into linear, in answer order, numbering titles from
	 * 1; total is the question's vote count and is the denominator for every answer.
	 */
	private void addResultBars(LinearLayout linear,
			ArrayList<SurveyAnswer> answers, double total) {
		// A recycled row still holds the bars of its previous item
		linear.removeAllViews();
		// One decimal place with no forced leading digit, so a zero share formats as ".0", which
		// still parses back to 0 below.
		DecimalFormat df = new DecimalFormat("##.0");
		for (int i = 0; i < answers.size(); i++) {
			SurveyAnswer answer = (SurveyAnswer) answers.get(i);
			View view = LayoutInflater.from(activity).inflate(
					R.layout.online_survey_result_progressbar, null);
			TextView title = (TextView) view.findViewById(R.id.result_title);
			title.setText((i + 1) + "、" + answer.getTitle());
			double count = answer.getCount();
			// Share in percent, e.g. 50 votes out of 120 gives "41.7"; a total of zero gives a
			// share of zero.
			String data = df.format(total == 0 ? 0 : (count / total) * 100);
			ProgressBar pb = (ProgressBar) view
					.findViewById(R.id.online_result_pb);
			// The first five answers get bar styles 1 to 5 by position, and the sixth and any
			// later answers all share style 6. Each new drawable takes the bounds of the one it
			// replaces so the bar keeps its size.
			if (i == 0) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style1);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			} else if (i == 1) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style2);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			} else if (i == 2) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style3);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			} else if (i == 3) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style4);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			} else if (i == 4) {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style5);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			} else {
				Drawable drawable = activity.getResources().getDrawable(
						R.drawable.onlinesurvey_seekbar_style6);
				drawable.setBounds(pb.getProgressDrawable().getBounds());
				pb.setProgressDrawable(drawable);
			}
			// Progress is read back from the rounded text, so the bar matches the printed figure:
			// "41.7" becomes 417.
			pb.setProgress((int) ((Double.parseDouble(data)) * 10));
			linear.addView(view);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		 // Only position 1 reports itemType; position 0 and every position from 2 on report
		 // titleType, and getView binds both types the same way.
		 if (position == 0) {
         	return titleType;
         }else if(position == 1){
         	return itemType;
         }
		 return titleType;
	}
	
	@Override
	public View getView(int i, View v, ViewGroup arg2) {
		final SurveyItem item = (SurveyItem) items.get(i);
		int type = getItemViewType(i);
		switch (type) {
		case 0:
			// A recycled row of the same type already has the result layout, so it is reused and
			// only its contents are rebound.
			if (v == null) {
				v = LayoutInflater.from(activity).inflate(
						R.layout.online_survey_result_item, null);
			}
			LinearLayout linear = (LinearLayout) ViewUtils.get(v, R.id.result_linear);
			TextView titletxt = (TextView) ViewUtils.get(v, R.id.title_txt);
			titletxt.setText(item.getTitle());
			addResultBars(linear, item.getAnswers(), item.getTotal());
			break;
		case 1:
			if (v == null) {
				v = LayoutInflater.from(activity).inflate(
						R.layout.online_survey_result_item, null);
			}
			LinearLayout linea1r = (LinearLayout) ViewUtils.get(v, R.id.result_linear);
			TextView titletx1t = (TextView) ViewUtils.get(v, R.id.title_txt);
			titletx1t.setText(item.getTitle());
			addResultBars(linea1r, item.getAnswers(), item.getTotal());
			break;
			
		}
		return v;
	}

}
