/*
 * Stand-in for the Baidu map SDK's overlay helper TransitRouteOverlay, written for this app: draws a
 * transit plan as markers at its start ("起点"), at each step's end and at its end ("终点"), and a line
 * through the way points of its steps.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteOverlay extends OverlayManager {
    private TransitRouteLine route;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine route) {
        this.route = route;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (route == null) {
            return options;
        }
        addMarker(options, route.getStarting() == null ? null : route.getStarting().getLocation(), "起点");
        List<LatLng> points = new ArrayList<LatLng>();
        List<TransitRouteLine.TransitStep> steps = route.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            TransitRouteLine.TransitStep step = steps.get(i);
            points.addAll(step.getWayPoints());
            if (i < steps.size() - 1 && step.getExit() != null) {
                addMarker(options, step.getExit().getLocation(), step.getExit().getTitle());
            }
        }
        addMarker(options, route.getTerminal() == null ? null : route.getTerminal().getLocation(), "终点");
        options.addAll(line(points, 0xff2a7fff));
        return options;
    }

    private static void addMarker(List<OverlayOptions> options, LatLng position, String title) {
        MarkerOptions marker = marker(position, title);
        if (marker != null) {
            options.add(marker);
        }
    }
}
