/*
 * Stand-in for the Baidu map SDK's OnGetBusLineSearchResultListener, written for this app:
 * BusLineSearch answers through it on the main thread.
 */
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
