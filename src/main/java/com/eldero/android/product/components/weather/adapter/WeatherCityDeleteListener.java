package com.eldero.android.product.components.weather.adapter;

import android.view.View;

import com.eldero.android.product.components.cache.CacheManager;

/**
 * Tapping delete removes the saved city through CacheManager, then asks the handler with what 1 to
 * refresh.
 */
class WeatherCityDeleteListener implements View.OnClickListener {

    final  WeatherCityAdapter adapter ;

    final  int position ;

    WeatherCityDeleteListener(WeatherCityAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        CacheManager manager = new CacheManager(this.adapter.activity,null);
        // position is captured when the view is built, so it must still index cities when tapped.
        manager.deleteById(this.adapter.cities.get(position).getCityId());
        adapter.handler.sendEmptyMessage(1);
    }
}
