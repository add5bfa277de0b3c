/*
 * Shows a plain string array as list rows, one string per row in the tv_line_name view of
 * bus_station_search_item. getItem returns the string itself and the position serves as the id.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;

public class StationNameAdapter extends BaseAdapter {
    private Activity activity;
    private String[] stations;

    public StationNameAdapter(Activity activity, String[] stations) {
        this.activity = activity;
        this.stations = stations;
    }

    @Override
    public int getCount() {
        return stations.length;
    }

    @Override
    public Object getItem(int position) {
        return stations[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String node = stations[position];
        if (convertView == null) {
            // A recycled convertView is reused as is, and only its text changes.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_station_search_item, null);
        }
        TextView tv_line_name = convertView.findViewById(R.id.tv_line_name);
        tv_line_name.setText(node);

        return convertView;
    }
}
