/*
 * Stand-in for the Baidu map SDK's overlay helper DrivingRouteOverlay, written for this app: draws a
 * driving route as markers at its start ("起点"), at each step's end and at its end ("终点"), and a line
 * through the way points of its steps.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine route) {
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
        List<DrivingRouteLine.DrivingStep> steps = route.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            DrivingRouteLine.DrivingStep step = steps.get(i);
            points.addAll(step.getWayPoints());
            if (i < steps.size() - 1 && step.getExit() != null) {
                addMarker(options, step.getExit().getLocation(), step.getExit().getTitle());
            }
        }
        addMarker(options, route.getTerminal() == null ? null : route.getTerminal().getLocation(), "终点");
        options.addAll(line(points, 0xff2ab52a));
        return options;
    }

    private static void addMarker(List<OverlayOptions> options, LatLng position, String title) {
        MarkerOptions marker = marker(position, title);
        if (marker != null) {
            options.add(marker);
        }
    }
}
