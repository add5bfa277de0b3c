// Stand-in for the Baidu navigation SDK's pick-point manager
// (com.baidu.navisdk.ui.routeguide.controller), written for this app: remembers the last picked
// point and replans the remaining route through BNRoutePlaner when a via or end point is chosen
// (from the car's position, else the route start, through the destinations still ahead).
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class PickPointManager {
    private static PickPointManager sInstance;

    private GeoPoint mPickPoint = new GeoPoint();

    public static synchronized PickPointManager getInstance() {
        if (sInstance == null) {
            sInstance = new PickPointManager();
        }
        return sInstance;
    }

    /** The last picked point; unset (invalid) until something is picked. */
    public synchronized GeoPoint getPickPoint() {
        return new GeoPoint(mPickPoint);
    }

    public synchronized void setPickPoint(GeoPoint point) {
        mPickPoint = point != null ? new GeoPoint(point) : new GeoPoint();
    }

    /** Adds the POI as a via point before the destination and replans. */
    public boolean addViaPoint(SearchPoi poi) {
        if (poi == null || poi.mViewPoint == null || !poi.mViewPoint.isValid()) {
            return false;
        }
        GeoPoint target = poi.mGuidePoint != null && poi.mGuidePoint.isValid() ? poi.mGuidePoint : poi.mViewPoint;
        return insertVia(new RoutePlanNode(target, RoutePlanNode.FROM_POI, poi.mName, poi.mAddress));
    }

    /** Adds the picked map point as a via point before the destination and replans. */
    public boolean pickViaPoint(GeoPoint point) {
        if (point == null || !point.isValid()) {
            return false;
        }
        setPickPoint(point);
        return insertVia(new RoutePlanNode(point, RoutePlanNode.FROM_MAP_POINT, null, null));
    }

    /** Makes the picked map point the new destination and replans. */
    public boolean pickEndPoint(GeoPoint point) {
        if (point == null || !point.isValid()) {
            return false;
        }
        setPickPoint(point);
        ArrayList<RoutePlanNode> nodes = remainingRoute();
        if (nodes.size() >= 2) {
            nodes.remove(nodes.size() - 1);
        }
        nodes.add(new RoutePlanNode(point, RoutePlanNode.FROM_MAP_POINT, null, null));
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, BNRoutePlaner.PREFER_REROUTE);
    }

    private boolean insertVia(RoutePlanNode via) {
        ArrayList<RoutePlanNode> nodes = remainingRoute();
        if (nodes.size() < 2) {
            return false;
        }
        nodes.add(nodes.size() - 1, via);
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, BNRoutePlaner.PREFER_REROUTE);
    }

    /** Current position (or route start) followed by the destinations still ahead. */
    private ArrayList<RoutePlanNode> remainingRoute() {
        ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
        GeoPoint here = LocationManager.getInstance().getCurrentLocation();
        if (here.isValid()) {
            nodes.add(new RoutePlanNode(here, RoutePlanNode.FROM_MY_POSITION, null, null));
        } else {
            RoutePlanModel model =
                    (RoutePlanModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_ROUTE_PLAN);
            RoutePlanNode start = model.getStartNode();
            if (start == null) {
                return nodes;
            }
            nodes.add(new RoutePlanNode(start));
        }
        nodes.addAll(BNRoutePlaner.getInstance().getRemainedDestList());
        return nodes;
    }
}
