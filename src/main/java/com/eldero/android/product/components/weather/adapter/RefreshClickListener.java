/*
 * Click handler that sends an empty message with what 0 to the WeatherAdapter's handler; whatever
 * that handler does with 0 happens there.
 */
package com.eldero.android.product.components.weather.adapter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final  WeatherAdapter panel;

    RefreshClickListener(WeatherAdapter panel){
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.handler.sendEmptyMessage(0);
    }
}
