/*
 * Stand-in for the Baidu map SDK's RouteStep, written for this app: one leg of a route, from its
 * entrance to its exit node, with its length in metres, time in seconds, the points it passes
 * (which the overlay helpers draw) and its instructions. The driving, walking and transit steps
 * share all of these.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RouteStep {
    private final RouteNode entrance;
    private final RouteNode exit;
    private final String instructions;
    private final int distance;
    private final int duration;
    private final List<LatLng> wayPoints;

    protected RouteStep(RouteNode entrance, RouteNode exit, int distance, int duration, List<LatLng> wayPoints,
                        String instructions) {
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
        this.distance = distance;
        this.duration = duration;
        this.wayPoints = Collections.unmodifiableList(new ArrayList<LatLng>(wayPoints));
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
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
