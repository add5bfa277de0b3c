/*
 * Lists nearby stops found as Baidu POIs. Each row shows the name, the straight-line distance from
 * the location given at construction, and the address, with a map button and a street-view button.
 * getView attaches a new MapJumpListener and StreetViewListener2 to those buttons and hands them
 * this adapter, so they can start screens through its activity field. setPoiList swaps the data
 * and asks the list to redraw.
 */
package com.eldero.android.product.components.bus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.eldero.android.jsrs.jmportal.activity.R;

import java.util.ArrayList;

public class NearbyStopAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners in this package can start activities from it.
     */
    Activity activity;
    private ArrayList<PoiInfo> poiList;
    private LatLng currentLocation;

    public NearbyStopAdapter(ArrayList<PoiInfo> poiList, Activity activity, LatLng currentLocation) {
        this.activity = activity;
        this.poiList = poiList;
        this.currentLocation = currentLocation;
    }

    @Override
    public int getCount() {
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiInfo poiInfo = poiList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_near_items, null);
        }
        TextView textView1 = convertView.findViewById(R.id.tv_bus_station);
        TextView textView2 = convertView.findViewById(R.id.tv_distance);
        TextView textView3 = convertView.findViewById(R.id.tv_bus_lines);
        LinearLayout llJumpMap = convertView.findViewById(R.id.ll_jump_map);
        LinearLayout llJumpScape = convertView.findViewById(R.id.ll_jump_scape);

        textView1.setText(poiInfo.name);
        LatLng latLng = poiInfo.location;
        textView2.setText(formatDistance(latLng));
        textView3.setText(poiInfo.address);
        // New listeners are made on every bind, so a recycled row never keeps the listener of the
        // POI it showed before.
        llJumpMap.setOnClickListener(new MapJumpListener(this, poiInfo, latLng));
        llJumpScape.setOnClickListener(new StreetViewListener2(this, poiInfo, latLng));

        return convertView;
    }

    public void setPoiList(ArrayList<PoiInfo> poiList) {
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    private String formatDistance(LatLng latLng) {
        // DistanceUtil gives metres as a double and the int cast truncates, so 87.9 becomes "87米".
        // currentLocation is set only in the constructor, so every distance is measured from that
        // point.
        double m = DistanceUtil.getDistance(currentLocation, latLng);
        int dm = (int) m;
        return dm + "米";
    }

}
