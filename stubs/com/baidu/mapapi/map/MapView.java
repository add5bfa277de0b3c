/*
 * Stand-in for the Baidu map SDK's MapView, written for this app: the map renderer is not rebuilt
 * here. MapView is a plain FrameLayout holding a BaiduMap model (overlays, status, my-location
 * data and listeners kept in fields). onResume/onPause do nothing; onDestroy clears the model.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.setMyLocationEnabled(false);
    }
}
