/*
 * Adapts survey questions to a results list. Each row shows the question title and one progress
 * bar per answer option, filled to that option's share of the total. getView picks a row type,
 * inflates or reuses the result item, sets the title and passes the answers and total to
 * initProgressBar, which rebuilds the bars inside the row's container. Both row types use the same
 * layout and the same binding.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewHolder;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyAnswerEntity;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyDetailEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 网上调查结果的适配器
 */
public class OnlineSurveyResultAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<OnlineSurveyDetailEntity> list = new ArrayList<OnlineSurveyDetailEntity>();
	//问题的类型
	private int radiobuttonType = 0;
	/**
	 * These two values are the row types returned by getItemViewType and matched by the switch in
	 * getView; getViewTypeCount must stay 2 to cover them.
	 */
	private int checkboxType = 1;
	public OnlineSurveyResultAdapter(Activity activity, ArrayList<OnlineSurveyDetailEntity> list) {
		super();
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position itself serves as the id, so ids do not stay with an item when the list
		// changes.
		return arg0;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only position 1 gets the checkbox type; every other position, including 0, gets the
		// radio type, so the row at position 1 is recycled apart from the rest.
		if(position==0){
			return radiobuttonType;
		}else if(position==1){
			return checkboxType;
		}else{
			return radiobuttonType;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		OnlineSurveyDetailEntity detailEntity = list.get(position);
		int type = getItemViewType(position);
		switch (type) {
		case 0://单选
			// A recycled view of the same type is reused; a new layout is inflated only when the
			// view is null.
			if(view == null){
				view = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_item,null);
			}
			final LinearLayout linearLayout = ViewHolder.get(view, R.id.result_linear);
			TextView titleTxt = ViewHolder.get(view, R.id.title_txt);
			titleTxt.setText(detailEntity.getTitleName());
			// Option rows are rebuilt in the same container on every bind. The bars from a
			// recycled view's last use are cleared first.
			initProgressBar(linearLayout, detailEntity.getAnswerEntities(), detailEntity.getTotal());
		    break;
		case 1://多选
			if(view == null){
				view = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_item,null);
			}
			LinearLayout linearLayout1 = ViewHolder.get(view, R.id.result_linear);
			TextView titleTxt1 = ViewHolder.get(view, R.id.title_txt);
			titleTxt1.setText(detailEntity.getTitleName());
			initProgressBar(linearLayout1, detailEntity.getAnswerEntities(), detailEntity.getTotal());
			break;

		default:
			break;
		}
		return view;
	}
	//初始化进度条
	private void initProgressBar(LinearLayout linearLayout,  ArrayList<OnlineSurveyAnswerEntity> list, double totalNum){
		// The ratio is shown with one decimal digit: 1 answer out of 3 gives 33.333, which formats
		// as "33.3".
		DecimalFormat df = new DecimalFormat("##.0");
		linearLayout.removeAllViews();
		for(int i=0;i<list.size();i++){
			OnlineSurveyAnswerEntity entity = list.get(i);
			View view = LayoutInflater.from(activity).inflate(R.layout.online_survey_result_progressbar, null);
			TextView resultTxt = (TextView) view.findViewById(R.id.result_title);
			// Options are numbered from 1 in answer-list order, so the first is labelled 1、
			// followed by its title.
			resultTxt.setText((i+1) +"、"+ entity.getAnswerTitle());
			double answerNum = entity.getAnswerNum();
			// If totalNum is 0, the ratio is taken as 0.
			double ratio = totalNum == 0 ? 0 : (answerNum/totalNum) *100;
			final String percent = df.format(ratio);
				ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.online_result_pb);
				// The first five options each get their own bar style, 1 to 5; the sixth and any
				// later options all share style 6.
				if(i==0){
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style1);
					// Copying the bounds of the current drawable makes the new one draw over the
					// same area.
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);	
				}else if(i==1){
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style2);
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);	
				}else if(i==2){
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style3);
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);	
				}else if(i==3){
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style4);
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);	
				}else if(i==4){
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style5);
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);	
				}else{
					Drawable draw = activity.getResources().getDrawable(R.drawable.onlinesurvey_seekbar_style6);
					draw.setBounds(progressBar.getProgressDrawable().getBounds());
					progressBar.setProgressDrawable(draw);
				}
				// Progress is set in tenths of a percent from the formatted text: "33.3" becomes
				// 333, and a zero ratio formats as ".0" and becomes 0.
				int p = (int)(Double.parseDouble(percent)*10);
			    progressBar.setProgress(p);
			    linearLayout.addView(view);
		}
	}
}
