/*
 * Part of the stand-in for the Baidu map SDK's overlay helpers, written for this app: what the
 * driving, walking and transit route overlays share. It draws a route as markers at its start
 * ("起点"), at each step's end and at its end ("终点"), and a line through the way points of its
 * steps in the overlay's colour.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay<L extends RouteLine<? extends RouteStep>> extends OverlayManager {
    private final int color;
    private L route;

    RouteOverlay(BaiduMap baiduMap, int color) {
        super(baiduMap);
        this.color = color;
    }

    public void setData(L route) {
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
        List<? extends RouteStep> steps = route.getAllStep();
        for (int i = 0; i < steps.size(); i++) {
            RouteStep step = steps.get(i);
            points.addAll(step.getWayPoints());
            if (i < steps.size() - 1 && step.getExit() != null) {
                addMarker(options, step.getExit().getLocation(), step.getExit().getTitle());
            }
        }
        addMarker(options, route.getTerminal() == null ? null : route.getTerminal().getLocation(), "终点");
        options.addAll(line(points, color));
        return options;
    }

    private static void addMarker(List<OverlayOptions> options, LatLng position, String title) {
        MarkerOptions marker = marker(position, title);
        if (marker != null) {
            options.add(marker);
        }
    }
}
