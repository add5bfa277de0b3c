/*
 * Shows a list of CivilSearchItem objects as rows, each built from the civilsearch_item layout
 * with the item's title and content in two text views. The adapter keeps the caller's list
 * reference and reads it on every call, so the count and the rows follow that list as it stands
 * when the widget asks.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.CivilSearchItem;

import java.util.ArrayList;

/**
 * 查询列表的自定义BaseAdapter
 */
public class CivilSearchAdapter extends BaseAdapter {


    /**
     * Used only as the context for the layout inflater in getView.
     */
    private Activity activity;

    private ArrayList<CivilSearchItem> items;

    public CivilSearchAdapter(ArrayList<CivilSearchItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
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
        // The position itself is the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call and convertView is not consulted, so each visible
        // row gets its own fresh view and holder.
        View view = LayoutInflater.from(activity).inflate(R.layout.civilsearch_item, null);

        CivilSearchViewHolder viewHolder = new CivilSearchViewHolder();
        viewHolder.titleView = (TextView) view.findViewById(R.id.civilsearch_item_textview5);
        viewHolder.contentView = (TextView) view.findViewById(R.id.civilsearch_item_textview6);
        view.setTag(viewHolder);
        CivilSearchItem item = items.get(position);
        // A null or empty title is written as an empty string, so the row never keeps text from an
        // earlier bind. Content below follows the same rule.
        if (item.getTitle() != null && !"".equals(item.getTitle())) {
            viewHolder.titleView.setText(item.getTitle());
        } else {
            viewHolder.titleView.setText("");
        }

        if (item.getContent() != null && !"".equals(item.getContent())) {
            viewHolder.contentView.setText(item.getContent());
        } else {
            viewHolder.contentView.setText("");
        }

        return view;
    }


    /**
     * Holds the two text views of one row and is stored as that row's tag.
     */
    public class CivilSearchViewHolder {
        private TextView titleView;
        private TextView contentView;
    }

}
