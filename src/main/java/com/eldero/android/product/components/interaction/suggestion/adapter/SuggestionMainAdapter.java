/*
 * Binds SuggestionListEntity items to the solicitation list's rows, showing the title with
 * labelled start and end times. SuggestionMainFragment passes its arrayList here and then changes
 * that same list in place, so every update goes through this shared reference.
 */
package com.eldero.android.product.components.interaction.suggestion.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.model.SuggestionListEntity;

import java.util.ArrayList;

public class SuggestionMainAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<SuggestionListEntity> arrayList = new ArrayList<SuggestionListEntity>();

    /**
     * Stores the caller's list reference; reassigning the caller's field afterwards would leave
     * this adapter on the old list.
     */
    public SuggestionMainAdapter(Activity activity, ArrayList<SuggestionListEntity> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        SuggestionListEntity ideaLevyListEntity = arrayList.get(position);
        // Rows are recycled; the TextViews are found again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.suggestion_main_list_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.idealevy_title);
        TextView starttime = (TextView) convertView.findViewById(R.id.idealevy_start_time);
        TextView endtime = (TextView) convertView.findViewById(R.id.idealevy_end_time);

        title.setText(ideaLevyListEntity.getTitleStr());
        // The times are shown as received, prefixed with Chinese labels for start time and end
        // time.
        starttime.setText("开始时间:" + ideaLevyListEntity.getStartTime());
        endtime.setText("结束时间:" + ideaLevyListEntity.getEndTime());
        return convertView;
    }

}
