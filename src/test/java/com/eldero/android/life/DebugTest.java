package com.eldero.android.life;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.weather.home.fragment.CityEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    @Test
    public void debug() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.server();
        System.out.println("DBG url " + com.eldero.android.product.api.UrlBuilder.getInstance().buildCityUrl("w","101190101","nj"));
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", "weather");
        FragmentActivity a = Screens.host(new CityEvents(), bundle);
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        String u = com.eldero.android.product.api.UrlBuilder.getInstance().buildCityUrl("w","101190101","nj");
        java.net.HttpURLConnection hc = (java.net.HttpURLConnection) new java.net.URL(u).openConnection();
        System.out.println("DBG direct " + hc.getResponseCode() + " " + new String(hc.getInputStream().readAllBytes(), "UTF-8").substring(0, 80));
        final java.util.List<String> got = new java.util.ArrayList<>();
        android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override public void handleMessage(android.os.Message m) { got.add("what=" + m.what + " obj=" + m.obj); }
        };
        new com.eldero.android.product.components.cache.CacheManager(a, h).fetchPage("101190101", "南京");
        for (int i = 0; i < 20 && got.isEmpty(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("DBG got " + got);
        got.clear();
        try {
            String u2 = com.eldero.android.product.api.UrlBuilder.getInstance().buildCityUrl("w","101190101","nj");
            java.net.HttpURLConnection hc2 = (java.net.HttpURLConnection) new java.net.URL(u2).openConnection();
            String body = new String(hc2.getInputStream().readAllBytes(), "UTF-8");
            new com.eldero.android.product.components.cache.WeatherParser(a, org.xutils.x.getDb(new org.xutils.DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(5))).parseWeather(body, "101190101", h);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            System.out.println("DBG direct parse " + got);
        } catch (Throwable t) {
            System.out.println("DBG parse threw " + t);
            t.printStackTrace(System.out);
        }
        ViewPager pager = a.findViewById(R.id.pager);
        System.out.println("DBG pager children " + pager.getChildCount() + " adapter " + pager.getAdapter() + " w " + pager.getWidth());
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("DBG frag " + f + " children " + f.getChildFragmentManager().getFragments());
            for (android.support.v4.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                android.widget.ListView l = c.getView().findViewById(R.id.pulllist);
                System.out.println("DBG list adapter " + l.getAdapter());
            }
        }
    }
}
