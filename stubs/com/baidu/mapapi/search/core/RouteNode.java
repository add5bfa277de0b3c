/*
 * Stand-in for the Baidu map SDK's RouteNode, written for this app: a named point on a route or
 * bus line (start, end, station).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private final String title;
    private final LatLng location;

    /** Stand-in constructor used by the stand-in searches. */
    public RouteNode(String title, LatLng location) {
        this.title = title;
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getLocation() {
        return location;
    }
}
