/*
 * Routes messages posted to a WeatherAddCity screen's handler: a CacheManager.TYPE_DETAIL message
 * restarts the city manager's load, message 111 stores the full city list used by search, and
 * message 1 rebuilds the saved-city grid, swaps the search list for the grid and sends message 1
 * to CityEvents.handler.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.cache.CacheManager;
import com.eldero.android.product.components.cache.CityItem;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;

import java.util.List;

class AddCityHandler extends Handler {
    final WeatherAddCity activity;

    AddCityHandler(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgId = msg.what;
        if (msgId == CacheManager.TYPE_DETAIL) {
            activity.cityManager.startLoad();
        } else if (msgId == 111) {
            // The unchecked cast assumes obj holds a List of CityItem, which filterCities reads
            // later.
            activity.allCities = (List<CityItem>) msg.obj;
        } else if (msgId == 1) {
            activity.refreshGrid();
            activity.cityList.setVisibility(View.GONE);
            activity.cityGrid.setVisibility(View.VISIBLE);
            CityEvents.handler.sendEmptyMessage(1);
        }
    }

}
