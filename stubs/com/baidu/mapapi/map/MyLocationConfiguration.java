/*
 * Stand-in for the Baidu map SDK's MyLocationConfiguration, written for this app: how the
 * my-location dot is shown (mode, direction arrow, custom icon or null for the default); BaiduMap
 * stores it.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * Only NORMAL here; the SDK's LocationMode also has FOLLOWING and COMPASS.
         */
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
