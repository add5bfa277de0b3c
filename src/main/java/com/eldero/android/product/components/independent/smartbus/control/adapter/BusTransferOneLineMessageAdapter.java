/*
 * Renders a route's transfer steps as list rows, picking one of four layouts for each row from its
 * position and the step's type. The first row shows the line name, a time/length/walk summary, a
 * walk note and the start point. The last row shows a walk note and the end point. Rows in between
 * show either a walking note for "WAKLING" steps or the line, the stations passed and the stop to
 * get off at for "SUBWAY" or "BUSLINE" steps. Each getView call inflates a new row.
 */
package com.eldero.android.product.components.independent.smartbus.control.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusTransferDetails;

import java.util.ArrayList;

public class BusTransferOneLineMessageAdapter extends BaseAdapter {

    /**
     * Steps in display order; getCount and getView read it directly, so it must not be null, and
     * its first and last entries always get the start and end layouts.
     */
    private ArrayList<BusTransferDetails> allStep;// 步骤
    private Activity activity;

    /**
     * Keeps the caller's list by reference rather than copying it, then asks the list view to
     * redraw every row from it.
     */
    public void notifyChanged(ArrayList<BusTransferDetails> allStep) {
        this.allStep = allStep;
        notifyDataSetChanged();
    }

    public BusTransferOneLineMessageAdapter(ArrayList<BusTransferDetails> allStep, Activity activity) {
        this.allStep = allStep;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return allStep.size();
    }

    @Override
    public Object getItem(int position) {
        return allStep.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        BusTransferDetails step = allStep.get(position);
        // With a single step, position 0 is also the last position, but this branch is tested
        // first, so only the start layout is shown.
        if (position == 0) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.bus_transfer_message_item1, null);
            TextView tv_transfer_name = (TextView) view.findViewById(R.id.tv_transferline_name);
            TextView tv_transfer_message = (TextView) view.findViewById(R.id.tv_transferline_message);
            TextView walk = (TextView) view.findViewById(R.id.tv_walk_message);
            TextView start = (TextView) view.findViewById(R.id.tv_start_where);

            tv_transfer_name.setText(step.getLinename());
            // The three parts are joined with "|", with the walk length prefixed by "步行".
            tv_transfer_message.setText(step.getAlltime() + "|" + step.getLinelen() + "|步行"
                    + step.getWalklen());
            walk.setText(step.getWalk());
            start.setText(step.getStart());

        } else if (position == allStep.size() - 1) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.bus_transfer_message_item2, null);
            TextView walk = (TextView) view.findViewById(R.id.tv_walk_message1);
            TextView end = (TextView) view.findViewById(R.id.tv_end_where);
            walk.setText(step.getWalk());
            end.setText(step.getEnd());
        } else if (position != allStep.size() - 1
                && step.getType().equals("WAKLING")) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.bus_transfer_message_item3, null);
            TextView walk = (TextView) view.findViewById(R.id.tv_walk_message2);
            walk.setText(step.getWalk());
        } else if (step.getType().equals("SUBWAY")
                || step.getType().equals("BUSLINE")) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.bus_transfer_message_item4, null);
            TextView bus_bus_line = (TextView) view.findViewById(R.id.bus_bus_line);
            TextView bus_transfer_stations = (TextView) view.findViewById(R.id.bus_transfer_stations);
            TextView bus_down = (TextView) view.findViewById(R.id.bus_down);
            bus_bus_line.setText(step.getBusname());
            bus_transfer_stations.setText("经过" + step.getStations());
            bus_down.setText(step.getDownbus() + "下车");
        }

        return view;
    }
}
