/*
 * Stand-in for the Baidu map SDK's RoutePlanSearch, written for this app: there is no road
 * network or Baidu server here, so routes are planned from the coordinates and the stand-in data
 * (BaiduStandInData), and answered on the main thread.
 *
 * Driving and walking: one step from the start node to the end node, its length the great-circle
 * distance, its time at 30 km/h driving or 1.2 m/s walking. Transit: for each line of the data in
 * the asked city, the boarding and alighting stops (the alighting stop after the boarding one, as
 * the line runs: each direction is a line of its own) that give the shortest total time, walking
 * to the first and from the last at most 3000 m each; the ride is the sum of the distances between
 * the stops passed, at 20 km/h by bus or 35 km/h by subway. Each such line gives one plan (walk,
 * ride, walk), fastest first. A start or end without coordinates, or no usable line, gives
 * RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BaiduStandInData;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The SDK's RoutePlanSearch also has destroy to release it after use; this stub holds nothing but
 * its listener and offers no such call.
 */
public class RoutePlanSearch {
    static final double WALK_METRES_PER_SECOND = 1.2;
    static final double DRIVE_METRES_PER_SECOND = 30000.0 / 3600.0;
    static final double BUS_METRES_PER_SECOND = 20000.0 / 3600.0;
    static final double SUBWAY_METRES_PER_SECOND = 35000.0 / 3600.0;
    static final double MAX_WALK_METRES = 3000;

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    /**
     * Any number of instances may be made here with no set-up, unlike the SDK, where
     * SDKInitializer.initialize must have run first.
     */
    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        LatLng s = location(option.from);
        LatLng e = location(option.to);
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        if (s != null && e != null) {
            RouteNode start = new RouteNode("起点", s);
            RouteNode end = new RouteNode("终点", e);
            int metres = metres(s, e);
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(start, end, metres,
                    seconds(metres, DRIVE_METRES_PER_SECOND), Arrays.asList(s, e),
                    "从起点行驶" + metres + "米,到达终点");
            lines.add(new DrivingRouteLine(start, end, Collections.singletonList(step)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        final OnGetRoutePlanResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        LatLng s = location(option.from);
        LatLng e = location(option.to);
        List<WalkingRouteLine> lines = new ArrayList<WalkingRouteLine>();
        if (s != null && e != null) {
            RouteNode start = new RouteNode("起点", s);
            RouteNode end = new RouteNode("终点", e);
            int metres = metres(s, e);
            WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(start, end, metres,
                    seconds(metres, WALK_METRES_PER_SECOND), Arrays.asList(s, e),
                    "步行" + metres + "米,到达终点");
            lines.add(new WalkingRouteLine(start, end, Collections.singletonList(step)));
        }
        final WalkingRouteResult result = new WalkingRouteResult(lines);
        final OnGetRoutePlanResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        LatLng s = location(option.from);
        LatLng e = location(option.to);
        List<TransitRouteLine> lines = new ArrayList<TransitRouteLine>();
        if (s != null && e != null) {
            // Each plan rides exactly one line, so a trip that needs a change between lines finds
            // nothing here, while the SDK's transit plans may include transfers.
            for (BaiduStandInData.BusLine line : BaiduStandInData.getBusLines()) {
                if (BaiduStandInData.sameCity(line.getCity(), option.city)) {
                    TransitRouteLine plan = plan(line, s, e);
                    if (plan != null) {
                        lines.add(plan);
                    }
                }
            }
            Collections.sort(lines, new Comparator<TransitRouteLine>() {
                @Override
                public int compare(TransitRouteLine a, TransitRouteLine b) {
                    return a.getDuration() - b.getDuration();
                }
            });
        }
        final TransitRouteResult result = new TransitRouteResult(lines);
        final OnGetRoutePlanResultListener target = listener;
        BaiduStandInData.deliver(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    /** The fastest walk-ride-walk plan on one line, or null when the line cannot serve. */
    private static TransitRouteLine plan(BaiduStandInData.BusLine line, LatLng s, LatLng e) {
        List<RouteNode> stops = new ArrayList<RouteNode>();
        for (RouteNode stop : line.getStations()) {
            if (stop.getLocation() != null) {
                stops.add(stop);
            }
        }
        double speed = line.isSubway() ? SUBWAY_METRES_PER_SECOND : BUS_METRES_PER_SECOND;
        int bestOn = -1;
        int bestOff = -1;
        double bestTime = Double.MAX_VALUE;
        for (int on = 0; on < stops.size(); on++) {
            double walkIn = DistanceUtil.getDistance(s, stops.get(on).getLocation());
            if (walkIn > MAX_WALK_METRES) {
                continue;
            }
            for (int off = on + 1; off < stops.size(); off++) {
                double walkOut = DistanceUtil.getDistance(stops.get(off).getLocation(), e);
                if (walkOut > MAX_WALK_METRES) {
                    continue;
                }
                double time = (walkIn + walkOut) / WALK_METRES_PER_SECOND + ride(stops, on, off) / speed;
                if (time < bestTime) {
                    bestTime = time;
                    bestOn = on;
                    bestOff = off;
                }
            }
        }
        if (bestOn < 0) {
            return null;
        }
        RouteNode start = new RouteNode("起点", s);
        RouteNode end = new RouteNode("终点", e);
        RouteNode board = stops.get(bestOn);
        RouteNode alight = stops.get(bestOff);
        List<LatLng> rideWay = new ArrayList<LatLng>();
        int stepDir = bestOff > bestOn ? 1 : -1;
        for (int i = bestOn; i != bestOff + stepDir; i += stepDir) {
            rideWay.add(stops.get(i).getLocation());
        }
        int passed = Math.abs(bestOff - bestOn);
        int walkIn = metres(s, board.getLocation());
        int rideMetres = (int) Math.round(ride(stops, bestOn, bestOff));
        int walkOut = metres(alight.getLocation(), e);

        List<TransitRouteLine.TransitStep> steps = new ArrayList<TransitRouteLine.TransitStep>();
        steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING,
                start, board, walkIn, seconds(walkIn, WALK_METRES_PER_SECOND),
                Arrays.asList(s, board.getLocation()), "步行" + walkIn + "米,到达" + board.getTitle(), null));
        steps.add(new TransitRouteLine.TransitStep(
                line.isSubway() ? TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY
                        : TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE,
                board, alight, rideMetres, seconds(rideMetres, speed), rideWay,
                "乘坐" + line.getName() + ",经过" + passed + "站,到达" + alight.getTitle(),
                new VehicleInfo(line.getUid(), line.getName(), passed)));
        steps.add(new TransitRouteLine.TransitStep(TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING,
                alight, end, walkOut, seconds(walkOut, WALK_METRES_PER_SECOND),
                Arrays.asList(alight.getLocation(), e), "步行" + walkOut + "米,到达终点", null));
        return new TransitRouteLine(start, end, steps);
    }

    private static double ride(List<RouteNode> stops, int on, int off) {
        int from = Math.min(on, off);
        int to = Math.max(on, off);
        double metres = 0;
        for (int i = from; i < to; i++) {
            metres += DistanceUtil.getDistance(stops.get(i).getLocation(), stops.get(i + 1).getLocation());
        }
        return metres;
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.location;
    }

    private static int metres(LatLng a, LatLng b) {
        return (int) Math.round(DistanceUtil.getDistance(a, b));
    }

    private static int seconds(int metres, double metresPerSecond) {
        return (int) Math.round(metres / metresPerSecond);
    }
}
