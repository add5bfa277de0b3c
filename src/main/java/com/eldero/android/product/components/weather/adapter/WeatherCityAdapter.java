/*
 * Grid adapter for the saved cities, each shown as a square cell holding the city name, either a
 * weather icon or a no-data label, and a delete icon. The cell side is worked out once, in the
 * constructor, from the screen width. The first city gets no delete icon. Every other cell gets a
 * WeatherCityDeleteListener, which reads this adapter's activity, cities and handler fields.
 */
package com.eldero.android.product.components.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.cache.CacheRecord;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityAdapter extends BaseAdapter {

    /**
     * These fields are package-private so WeatherCityDeleteListener can reach the activity, the
     * city list and the handler.
     */
    Activity activity = null;
    List<CacheRecord> cities = new ArrayList<CacheRecord>();
    Handler handler;
    //根据屏幕计算出的宽度
    private int itemWidth;

    public WeatherCityAdapter(Activity activity, List<CacheRecord> cities, Handler handler) {
        this.activity = activity;
        this.cities = cities;
        this.handler = handler;
        computeItemWidth();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int index) {
        return this.cities.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        view = LayoutInflater.from(activity).inflate(R.layout.weather_addcity_item, null);
        // Width and height both use itemWidth, which makes each cell square.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        TextView textView = (TextView) view.findViewById(R.id.city_name);
        ImageView deleteImg = (ImageView) view.findViewById(R.id.city_delete_img);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_img);
        TextView nodata = (TextView) view.findViewById(R.id.item_nodata);

        // Position 0 never shows a delete icon, so the first city cannot be removed from this
        // grid.
        if (position == 0) {
            deleteImg.setVisibility(View.GONE);
        } else {
            deleteImg.setVisibility(View.VISIBLE);
        }
        //设置天气图标
        String pm = cities.get(position).getPicUrl();
        // Without an icon URL the image is hidden and the no-data label is shown instead.
        if (pm != null && !"".equals(pm)){
            WeatherAdapter.setWeatherIcon(imageView,pm);
        }else{
            imageView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        //图标删除点击事件
        deleteImg.setOnClickListener(new WeatherCityDeleteListener(this, position));

        textView.setText(cities.get(position).getCityName());
        return view;
    }
    /**
     * 根据分辨率计算每个城市块的宽度
     * dip乘以密度因子获取固定的单位长度
     * 计算每个item宽度：(屏幕宽度-45dp)/2
     */
    private void computeItemWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 密度因子
        double density = displayMetrics.densityDpi / 160d;
        // Example: a screen 1080 px wide at densityDpi 480 gives density 3, so dip is 135 and
        // itemWidth is (1080 - 135) / 2 = 472 after truncation.
        int gridWidth = displayMetrics.widthPixels;
        // 根据分辨率得到的像素
        double dip = 45 * density;
        // 得到最终item的宽度：(屏幕宽度-dip)/2
        itemWidth = (int) (((double) gridWidth - dip) / (double) 2);
    }
}
