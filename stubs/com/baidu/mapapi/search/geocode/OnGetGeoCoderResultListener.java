/*
 * Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener, written for this app: GeoCoder
 * answers geocode and reverse-geocode requests through it on the main thread.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
