/*
 * Click handler that opens the WeatherAddCity screen with a plain intent carrying no extras,
 * started from the activity held by the WeatherAdapter it was built with.
 */
package com.eldero.android.product.components.weather.adapter;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;

class AddCityListener implements View.OnClickListener {
    final WeatherAdapter panel;

    AddCityListener(WeatherAdapter panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(panel.activity, WeatherAddCity.class);
        panel.activity.startActivity(intent);
    }
}
