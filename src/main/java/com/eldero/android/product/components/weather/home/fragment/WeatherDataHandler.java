/*
 * Receives WeatherParser's results for one CityWeatherFragment. Every message first dismisses the
 * loading dialog and resets the pull header. A TYPE_LIST message then installs a new
 * WeatherAdapter over the WeatherInfo and refreshes the background, and what 0 starts another
 * fetch.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.weather.adapter.WeatherAdapter;
import com.eldero.android.product.components.cache.CacheManager;
import com.eldero.android.product.components.cache.WeatherInfo;

class WeatherDataHandler extends Handler {

    final CityWeatherFragment owner;

    WeatherDataHandler(CityWeatherFragment weatherFragment) {
        this.owner = weatherFragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.owner.loadingDialog.dismiss();
        this.owner.pullList.resetHeader();
        if (message.what == CacheManager.TYPE_LIST) {
            this.owner.weatherInfo = (WeatherInfo) message.obj;
            this.owner.forecastAdapter = new WeatherAdapter(this.owner.getActivity(), this.owner.weatherInfo, this.owner.handler);
            this.owner.pullList.setAdapter(this.owner.forecastAdapter);
            CityEvents.backgroundView.getBackground().setAlpha(0);
            this.owner.currentWeather = this.owner.weatherInfo.getCurrentWeather();
            // getDate holds the weather description, because WeatherParser stores the sk weather
            // key there.
            CityWeatherFragment.weatherType = this.owner.currentWeather.getDate();
            this.owner.updateBackground();
        } else if (message.what == 0) {
            this.owner.loadWeather();
        }
    }
}
