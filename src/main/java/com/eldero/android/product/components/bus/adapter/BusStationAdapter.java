/*
 * Supplies one list row per Baidu bus station, showing only the station title in the tv_message01
 * view of bus_allstation_items. ListView asks getCount for the size, then getView for each visible
 * position. The station list is held by reference and read on every call. There is no setter, so
 * the adapter shows the list it was built with.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.eldero.android.jsrs.jmportal.activity.R;

import java.util.List;

public class BusStationAdapter extends BaseAdapter {
    private Activity activity;
    private List<BusLineResult.BusStation> stations;

    public BusStationAdapter(Activity activity, List<BusLineResult.BusStation> stations) {
        this.activity = activity;
        this.stations = stations;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusLineResult.BusStation node = stations.get(position);
        if (convertView == null) {
            // Inflating with a null parent drops the row root's XML layout params. A recycled
            // convertView skips the inflate, and only its text is replaced.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_allstation_items, null);
        }
        TextView tv_message011 = convertView.findViewById(R.id.tv_message01);
        tv_message011.setText(node.getTitle());

        return convertView;
    }
}
