// Stand-in for the Baidu navigation SDK's route planner (com.baidu.navisdk.comapi.routeplan),
// written for this app. There is no routing engine: a route is the given nodes in order
// (start -> via -> end), each leg the straight-line distance between its nodes and the time that
// distance takes at 40 km/h. The result goes into RoutePlanModel and observers hear of it on the
// main thread (type 1: event 1 started, 2 succeeded with the model, 3 failed).
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

import java.util.ArrayList;
import java.util.List;

public class BNRoutePlaner extends BNSubject {
    public static final int TYPE_ROUTE_PLAN = 1;
    public static final int EVENT_CALC_START = 1;
    public static final int EVENT_CALC_SUCCESS = 2;
    public static final int EVENT_CALC_FAIL = 3;
    /** Offline data for the route is missing (never sent by this stand-in). */
    public static final int EVENT_LACK_DATA = 4;

    public static final int PREFER_RECOMMEND = 1;
    public static final int PREFER_HIGHWAY = 2;
    public static final int PREFER_REROUTE = 3;
    public static final int PREFER_SHORTEST = 4;

    /** Average speed used for time estimates: 40 km/h. */
    public static final double AVERAGE_SPEED_MPS = 40000.0 / 3600.0;
    private static final double EARTH_RADIUS = 6378137.0;

    private static BNRoutePlaner sInstance;

    public static synchronized BNRoutePlaner getInstance() {
        if (sInstance == null) {
            sInstance = new BNRoutePlaner();
        }
        return sInstance;
    }

    private RoutePlanModel model() {
        return (RoutePlanModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_ROUTE_PLAN);
    }

    /**
     * Plans a route through the nodes in order. Null nodes are left out; at least two nodes must
     * remain and each must have a position, else the plan fails. The outcome is reported to the
     * observers later, on the main thread; the return value says whether a route was built.
     */
    public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int preference) {
        final List<RoutePlanNode> route = new ArrayList<RoutePlanNode>();
        boolean ok = true;
        if (nodes != null) {
            for (RoutePlanNode n : nodes) {
                if (n == null) {
                    continue;
                }
                if (!n.isNodeSettedData()) {
                    ok = false;
                }
                route.add(new RoutePlanNode(n));
            }
        }
        if (route.size() < 2) {
            ok = false;
        }
        post(EVENT_CALC_START, null);
        if (!ok) {
            post(EVENT_CALC_FAIL, null);
            return false;
        }
        final int[] legs = new int[route.size() - 1];
        int total = 0;
        for (int i = 0; i < legs.length; i++) {
            legs[i] = distance(route.get(i).mGeoPoint, route.get(i + 1).mGeoPoint);
            total += legs[i];
        }
        final int totalDistance = total;
        final int totalTime = (int) Math.round(total / AVERAGE_SPEED_MPS);
        // The preference is only stored with the result: every preference gives the same
        // straight-line route, distance and time here, while the SDK's planner uses it to choose a
        // different route (for example highway or shortest).
        final int pref = preference;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                RoutePlanModel m = model();
                m.setRouteInput(route);
                m.setRouteResult(legs, totalDistance, totalTime, pref);
                notifyObservers(TYPE_ROUTE_PLAN, EVENT_CALC_SUCCESS, m);
            }
        });
        return true;
    }

    private void post(final int event, final Object arg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyObservers(TYPE_ROUTE_PLAN, event, arg);
            }
        });
    }

    /**
     * The destinations still ahead: during guidance the guided node list after its first node,
     * otherwise the planned nodes after the start.
     */
    public ArrayList<RoutePlanNode> getRemainedDestList() {
        ArrayList<RoutePlanNode> result = new ArrayList<RoutePlanNode>();
        List<RoutePlanNode> source = RoutePlanModel.sNavNodeList;
        if (source == null || source.size() < 2) {
            source = model().getRouteInput();
        }
        for (int i = 1; i < source.size(); i++) {
            result.add(source.get(i));
        }
        return result;
    }

    /** Sets the map to show every node of the planned route. */
    public void zoomToRouteBound() {
        List<RoutePlanNode> nodes = model().getRouteInput();
        int minLon = Integer.MAX_VALUE;
        int minLat = Integer.MAX_VALUE;
        int maxLon = Integer.MIN_VALUE;
        int maxLat = Integer.MIN_VALUE;
        int count = 0;
        for (RoutePlanNode n : nodes) {
            if (!n.isNodeSettedData()) {
                continue;
            }
            minLon = Math.min(minLon, n.mGeoPoint.getLongitudeE6());
            maxLon = Math.max(maxLon, n.mGeoPoint.getLongitudeE6());
            minLat = Math.min(minLat, n.mGeoPoint.getLatitudeE6());
            maxLat = Math.max(maxLat, n.mGeoPoint.getLatitudeE6());
            count++;
        }
        if (count == 0) {
            return;
        }
        MapController.getInstance().fitBounds(new GeoPoint(minLon, minLat), new GeoPoint(maxLon, maxLat));
    }

    /** Great-circle distance in whole metres; 0 when either point is unset. */
    public static int distance(GeoPoint a, GeoPoint b) {
        if (a == null || b == null || !a.isValid() || !b.isValid()) {
            return 0;
        }
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
