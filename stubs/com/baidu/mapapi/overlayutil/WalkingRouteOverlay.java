/*
 * Stand-in for the Baidu map SDK's overlay helper WalkingRouteOverlay, written for this app: draws a
 * walking route as RouteOverlay does.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends RouteOverlay<WalkingRouteLine> {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff9a5ac8);
    }
}
