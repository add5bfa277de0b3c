/*
 * Stand-in for the Baidu map SDK's TransitRouteLine, written for this app: a transit plan of the
 * stand-in route search: walk to a stop, ride one line of the stand-in data, walk to the end. The
 * instructions are worded as Baidu words them and as this app's screens parse them:
 * "步行{m}米,到达{stop}" and "乘坐{line},经过{n}站,到达{stop}".
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {

        /** Kinds of step; the SDK spells walking "WAKLING". */
        public enum TransitRouteStepType {
            BUSLINE,
            SUBWAY,
            WAKLING
        }

        private final TransitRouteStepType stepType;
        private final VehicleInfo vehicleInfo;

        TransitStep(TransitRouteStepType stepType, RouteNode entrance, RouteNode exit, int distance, int duration,
                    List<LatLng> wayPoints, String instructions, VehicleInfo vehicleInfo) {
            super(entrance, exit, distance, duration, wayPoints, instructions);
            this.stepType = stepType;
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        /** The line ridden, or null for a walking step. */
        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
        super(starting, terminal, steps);
    }
}
