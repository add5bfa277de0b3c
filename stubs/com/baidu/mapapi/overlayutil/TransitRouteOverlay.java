/*
 * Stand-in for the Baidu map SDK's overlay helper TransitRouteOverlay, written for this app: draws a
 * transit plan as RouteOverlay does.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends RouteOverlay<TransitRouteLine> {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xff2a7fff);
    }
}
