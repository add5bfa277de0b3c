/*
 * Binds SuggestionListEntity items to list rows showing each item's title name, opinion time and
 * person name. The adapter reads the caller's list directly, so changes to that list appear after
 * notifyDataSetChanged.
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

public class SuggestionListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<SuggestionListEntity> arrayList = new ArrayList<SuggestionListEntity>();

    /**
     * Keeps the caller's list reference, so the owner must mutate that list in place for updates
     * to show.
     */
    public SuggestionListAdapter(Activity activity, ArrayList<SuggestionListEntity> arrayList) {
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
        // A recycled row is reused, but its three TextViews are looked up again on every call.
        if (convertView == null) {
            // Inflated without a parent, so the row layout's own root layout parameters do not
            // apply.
            convertView = LayoutInflater.from(activity).inflate(R.layout.suggestion_list_item, null);
        }
        TextView content = (TextView) convertView.findViewById(R.id.idea_content);
        TextView time = (TextView) convertView.findViewById(R.id.idea_time);
        TextView name = (TextView) convertView.findViewById(R.id.idea_name);

        content.setText(ideaLevyListEntity.getTitleName());
        time.setText(ideaLevyListEntity.getOpinionTime());
        name.setText(ideaLevyListEntity.getPersonName());

        return convertView;
    }

}
