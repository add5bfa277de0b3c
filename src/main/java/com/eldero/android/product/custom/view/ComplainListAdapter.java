/*
 * List adapter that shows one row per ColumnInfo and reuses row views. getView inflates a row only
 * when no view is handed back for reuse, caches its four text views in a ViewHolder stored as the
 * view's tag, and then fills them from the item at that position.
 */
package com.eldero.android.product.custom.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.module.user.model.ColumnInfo;

import java.util.ArrayList;

public class ComplainListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept by reference, so changes the caller makes to the list appear once the adapter is
     * refreshed.
     */
    private ArrayList<ColumnInfo> complains;

    public ComplainListAdapter(ArrayList<ColumnInfo> complainlist,
                               Activity activity) {
        super();
        this.complains = complainlist;
        this.activity = activity;
    }

    public int getCount() {
        return complains.size();
    }

    public Object getItem(int position) {
        return complains.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params on the row's root element are
            // ignored.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.rs_complain_list_item, null);
            holder = new ViewHolder();
            holder.id = (TextView) convertView.findViewById(R.id.list_id);
            holder.type = (TextView) convertView.findViewById(R.id.list_type);
            holder.time = (TextView) convertView.findViewById(R.id.list_time);
            holder.title = (TextView) convertView.findViewById(R.id.list_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ColumnInfo entity = complains.get(position);

        // Fields map by position in the row: the id view gets the column id, the type view the
        // parent, the time view the name, and the title view the sort value.
        holder.id.setText(entity.getColumnId());
        holder.type.setText(entity.getColumnParent());
        holder.time.setText(entity.getColumnName());
        holder.title.setText(entity.getColumnSort());

        return convertView;
    }

    private class ViewHolder {
        private TextView type;
        private TextView time;
        private TextView id;
        private TextView title;
    }
}
