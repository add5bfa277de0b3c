/*
 * List adapter that shows one row per CityItem, displaying only the city name. The list is kept by
 * reference, so changes the caller makes to it appear on the next redraw once the adapter is
 * notified.
 */
package com.eldero.android.product.components.weather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.cache.CityItem;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

    private Activity activity;
    private List<CityItem> cities;

    public CityListAdapter(Activity activity, List<CityItem> cityItems){
        this.activity = activity;
        this.cities = cityItems;
    }
    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        return cities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view is ignored.
        view = LayoutInflater.from(activity).inflate(R.layout.weather_city_list_item, null);
        TextView textView = (TextView) view.findViewById(R.id.city_name_list);
        textView.setText(cities.get(i).getCityName());
        return view;
    }

}
