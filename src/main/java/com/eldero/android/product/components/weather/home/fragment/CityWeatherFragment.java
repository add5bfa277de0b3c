/*
 * Shows one city's weather in a pull-to-refresh list. onViewCreated reads the city from its
 * arguments and sets up the listeners and a loading dialog. It then creates a WeatherDataHandler
 * and a CacheManager bound to it, and asks that manager for the city's page. Replies arrive on the
 * handler, which installs a WeatherAdapter and calls updateBackground. Pulling to refresh repeats
 * the fetch.
 */
package com.eldero.android.product.components.weather.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.PushRefreshListView;
import com.eldero.android.product.InjectFragment;
import com.eldero.android.product.components.weather.adapter.WeatherAdapter;
import com.eldero.android.product.components.cache.CacheEntry;
import com.eldero.android.product.components.cache.CacheManager;
import com.eldero.android.product.components.cache.CacheRecord;
import com.eldero.android.product.components.cache.WeatherInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.weather_classify_fragment_item)
@SuppressLint("HandlerLeak")
public class CityWeatherFragment extends InjectFragment implements PushRefreshListView.OnRefreshListener {
    @ViewInject(value = R.id.pulllist)
    PushRefreshListView pullList;
    LoadingDialog loadingDialog;
    Handler handler;
    WeatherAdapter forecastAdapter;
    private CacheRecord city;
    private CacheManager weatherLoader;
    private String cityId = "";
    private String cityName = "";
    WeatherInfo weatherInfo;
    CacheEntry currentWeather;
    /**
     * Static, so every page shares it. WeatherDataHandler sets it just before calling
     * updateBackground, which must not run while the field is null.
     */
    public static String weatherType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CityPagerAdapter.getItem puts cityInfo here. Without it, this cast yields null and the
        // next line throws.
        city = (CacheRecord) getArguments().getSerializable("cityInfo");
        cityId = city.getCityId();
        cityName = city.getCityName();
        initListeners();
        // initHandler must run before loadWeather, because it creates weatherLoader.
        initHandler();
        loadWeather();
    }




    private void initListeners() {
        pullList.setonRefreshListener(this);
        pullList.lastUpdatedText.setTextColor(Color.WHITE);
        // ListScrollListener fades the shared CityEvents background and top bar as this list is
        // pulled.
        PushRefreshListView.ScrollPositionListener scrollListener = new ListScrollListener(this);
        pullList.setTouchListener(scrollListener);
        // The dialog is built here with a fixed theme and message and cannot be cancelled.
        // WeatherDataHandler dismisses it on every reply.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(getActivity());
        builder.setTheme(DialogTheme.LIGHT);
        builder.setMessage(R.string.please_wait_weather);
        builder.setProgress(true,0);
        builder.setCancelable(false);
        loadingDialog = builder.build();
    }

    final void loadWeather() {
        // The outcome reaches WeatherDataHandler, which calls this method again when it receives
        // what 0.
        weatherLoader.fetchPage(cityId, cityName);
    }

    // Picks the list background from the leading weather description
    public void updateBackground() {
        // Only the start of the text is tested, and the first matching prefix wins. For example,
        // "晴转多云" starts with "晴" and gets the qing background, while "小雪" matches no prefix and
        // falls to the default.
        if (weatherType.startsWith("多云")) {
            pullList.setBackgroundResource(R.drawable.duoyun);
        } else if (weatherType.startsWith("晴")) {
            pullList.setBackgroundResource(R.drawable.qing);
        } else if (weatherType.startsWith("阴")) {
            pullList.setBackgroundResource(R.drawable.yin);
        } else if (weatherType.startsWith("大雨")) {
            pullList.setBackgroundResource(R.drawable.dayu);
        } else if (weatherType.startsWith("雷阵雨")) {
            pullList.setBackgroundResource(R.drawable.leizhenyu);
        } else if (weatherType.startsWith("沙尘暴")) {
            pullList.setBackgroundResource(R.drawable.shachenbao);
        } else if (weatherType.startsWith("雾")) {
            pullList.setBackgroundResource(R.drawable.wu);
        } else if (weatherType.startsWith("小雨")) {
            pullList.setBackgroundResource(R.drawable.xiaoyu);
        } else if (weatherType.startsWith("雪")) {
            pullList.setBackgroundResource(R.drawable.xue);
        } else if (weatherType.startsWith("中雨")) {
            pullList.setBackgroundResource(R.drawable.zhongyu);
        } else if (weatherType.startsWith("阵雨")) {
            pullList.setBackgroundResource(R.drawable.zhenyu);
        } else if (weatherType.startsWith("霾")) {
            pullList.setBackgroundResource(R.drawable.wumai);
        } else {
            pullList.setBackgroundResource(R.drawable.weaher_default);
        }
    }


    public void initHandler() {
        handler = new WeatherDataHandler(this);
        // The manager is bound to this handler, so WeatherDataHandler handles every reply for this
        // page.
        weatherLoader = new CacheManager(getActivity(), handler);
    }

    @Override
    public void onRefresh() {
        loadWeather();
    }
}
