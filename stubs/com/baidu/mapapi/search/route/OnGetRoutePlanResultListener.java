/*
 * Stand-in for the Baidu map SDK's OnGetRoutePlanResultListener, written for this app:
 * RoutePlanSearch answers each kind of search through it on the main thread.
 */
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
