/*
 * Stand-in for the Baidu map SDK's RouteStep, written for this app: one leg of a route, with its
 * length in metres, time in seconds and the points it passes (which the overlay helpers draw).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RouteStep {
    private final int distance;
    private final int duration;
    private final List<LatLng> wayPoints;

    protected RouteStep(int distance, int duration, List<LatLng> wayPoints) {
        this.distance = distance;
        this.duration = duration;
        this.wayPoints = Collections.unmodifiableList(new ArrayList<LatLng>(wayPoints));
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
