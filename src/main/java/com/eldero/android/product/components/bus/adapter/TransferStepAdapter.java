/*
 * Renders the steps of one transfer plan and picks a row layout by position and by step kind. The
 * first step gets a header row, the last step a footer row, and steps between them a walking row
 * or a bus/subway row. SmartBusRoute getters fill whatever each layout needs whatever their names;
 * for example, the step kind is read from getStartAddress. setSteps replaces the list and triggers
 * a redraw.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.independent.smartbus.model.entity.SmartBusRoute;

import java.util.ArrayList;

public class TransferStepAdapter extends BaseAdapter {

    private ArrayList<SmartBusRoute>  steps;
    private Activity activity;

    public TransferStepAdapter(ArrayList<SmartBusRoute>  steps, Activity activity) {
        this.steps = steps;
        this.activity = activity;
    }

    public void setSteps(ArrayList<SmartBusRoute>  steps) {
        this.steps = steps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused here: each call inflates a fresh view from one of four
        // layouts, chosen anew for every position.
        SmartBusRoute smartBusRoute = steps.get(position);

        // Checked first, so a one-step list shows only the header layout. With three steps,
        // position 0 is the header, 2 is the footer, and 1 depends on its kind.
        if (position == 0) {
            View  view1=LayoutInflater.from(activity).inflate(R.layout.bus_transfer_message_item1, null);
            TextView tv_transferline_name=view1.findViewById(R.id.tv_transferline_name);
            TextView tv_transferline_message=view1.findViewById(R.id.tv_transferline_message);
            TextView tv_walk_message=view1.findViewById(R.id.tv_walk_message);
            TextView tv_start_where=view1.findViewById(R.id.tv_start_where);
            tv_transferline_name.setText(smartBusRoute.getRemark());
            // Joins bus type, city code and lineNo with "|" and puts a fixed word before lineNo,
            // giving for example "A|B|步行C".
            tv_transferline_message.setText(smartBusRoute.getBusType()+"|"+smartBusRoute.getCityCode()+"|步行"+smartBusRoute.getLineNo());
            tv_walk_message.setText(smartBusRoute.getEndName());
            tv_start_where.setText(smartBusRoute.getRouteId());
            return view1;
        }else if (position == steps.size() - 1) {
            // Reached only for the last step when it is not also the first. The footer shows
            // endName and then startName.
            View  view2=LayoutInflater.from(activity).inflate(R.layout.bus_transfer_message_item2, null);
            TextView tv_walk_message1=view2.findViewById(R.id.tv_walk_message1);
            TextView tv_end_where=view2.findViewById(R.id.tv_end_where);
            tv_walk_message1.setText(smartBusRoute.getEndName());
            tv_end_where.setText(smartBusRoute.getStartName());
            return view2;
        }else if (position != steps.size() - 1 && smartBusRoute.getStartAddress().equals("WAKLING")){
            View  view3=LayoutInflater.from(activity).inflate(R.layout.bus_transfer_message_item3, null);
            TextView tv_walk_message2=view3.findViewById(R.id.tv_walk_message2);
            tv_walk_message2.setText(smartBusRoute.getEndName());
            return view3;
        }else if (smartBusRoute.getStartAddress().equals("SUBWAY") || smartBusRoute.getStartAddress().equals("BUSLINE")){
            View  view4=LayoutInflater.from(activity).inflate(R.layout.bus_transfer_message_item4, null);
            TextView bus_bus_line=view4.findViewById(R.id.bus_bus_line);
            TextView bus_transfer_stations=view4.findViewById(R.id.bus_transfer_stations);
            TextView bus_down=view4.findViewById(R.id.bus_down);
            bus_bus_line.setText(smartBusRoute.getRouteName());
            bus_transfer_stations.setText("经过" +smartBusRoute.getStopName());
            bus_down.setText(smartBusRoute.getEndAddress() + "下车");
            return view4;
        }
        return null;
    }
}
