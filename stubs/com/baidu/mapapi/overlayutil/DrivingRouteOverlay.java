/*
 * Stand-in for the Baidu map SDK's overlay helper DrivingRouteOverlay, written for this app: draws a
 * driving route as RouteOverlay does.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends RouteOverlay<DrivingRouteLine> {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff2ab52a);
    }
}
