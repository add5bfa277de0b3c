/*
 * Fills the same row layout and text view as BusStationAdapter, here with the name of each
 * SmartBusItem. The list passed in is read on every call and the position serves as the item id.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusItem;

import java.util.List;

public class BusStopAdapter extends BaseAdapter {
    private Activity activity;
    private List<SmartBusItem> stops;

    public BusStopAdapter(Activity activity, List<SmartBusItem> stops) {
        this.activity = activity;
        this.stops = stops;
    }

    @Override
    public int getCount() {
        return stops.size();
    }

    @Override
    public Object getItem(int position) {
        return stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartBusItem node = stops.get(position);
        if (convertView == null) {
            // A recycled row keeps its inflated view and only gets new text. With a null parent,
            // the root's XML layout params are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_allstation_items, null);
        }
        TextView tv_message011 = convertView.findViewById(R.id.tv_message01);
        tv_message011.setText(node.getName());

        return convertView;
    }
}
