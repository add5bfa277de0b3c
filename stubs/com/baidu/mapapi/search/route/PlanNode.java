/*
 * Stand-in for the Baidu map SDK's PlanNode, written for this app: a start or end point of a route
 * search, given by its coordinates.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
    final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    /**
     * Only the coordinate form exists in this stub, while the SDK's PlanNode can also name a place
     * within a city.
     */
    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }
}
