/*
 * Shows ExamItem names in a list, one row per item, using the exam_infolist_item layout. Rows are
 * recycled: a view and holder are built only when convertView is null. Otherwise the holder stored
 * in the view's tag is reused and the title text is rewritten.
 */
package com.eldero.android.product.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.ExamItem;

import java.util.ArrayList;

/**
 * Reads the caller's list reference on every call, so the count and rows follow that list as it
 * changes.
 */
public class ExamListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ExamItem> items;

    public ExamListAdapter(Context activity, ArrayList<ExamItem> items) {
        super();
        this.items = items;
        this.context = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamListViewHolder viewHolder;
        // convertView is null only for a row that has never been built. A recycled row already
        // carries its holder in the tag, which avoids repeated findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.exam_infolist_item, null);
            viewHolder = new ExamListViewHolder();
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.infolist_item_title);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.infolist_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExamListViewHolder) convertView.getTag();
        }

        String title = items.get(position).getName();
        // The title must be set on every bind, because a recycled row still shows the previous
        // item's text.
        viewHolder.titleView.setText(title);

        return convertView;
    }

    private class ExamListViewHolder {
        private TextView titleView;
        private TextView timeView;
    }
}
