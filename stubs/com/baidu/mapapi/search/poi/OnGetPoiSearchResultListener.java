/*
 * Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener, written for this app: PoiSearch
 * answers a search with onGetPoiResult on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
