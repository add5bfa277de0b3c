/*
 * Click handler that builds one sentence from the adapter's current weather and air quality, then
 * opens the OnekeyShare share screen with it.
 */
package com.eldero.android.product.components.weather.adapter;

import android.view.View;

import com.eldero.android.product.components.cache.AirQuality;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 天气分享点击事件
 */
class ShareWeatherListener implements View.OnClickListener {

    final WeatherAdapter panel;

    ShareWeatherListener(WeatherAdapter panel){
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {

        //分享点击事件
        AirQuality air = panel.weatherModel.getAirQuality();
        // The temperature slot is filled from getAuthor and the PM2.5 slot from getSource; a
        // missing air quality record leaves the quality slot empty.
        String remindMsg = panel.weatherModel.getCurrentWeather().getTitle()+"今天"+
                panel.weatherModel.getCurrentWeather().getDate()+"，当前温度"+
                panel.weatherModel.getCurrentWeather().getAuthor()+"℃，"+
                panel.weatherModel.getCurrentWeather().getSummary()+"，PM2.5值"+
                panel.weatherModel.getCurrentWeather().getSource()+"，空气质量"+
                (air != null ? air.getQuality() : "")+"。";
        OnekeyShare oks = new OnekeyShare();
        oks.setText(remindMsg);
        // Sharing is not silent, so the share screen is shown instead of the text being sent
        // straight away.
        oks.setSilent(false);
        oks.show(panel.activity);
    }
}
