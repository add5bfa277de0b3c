// Stand-in for the Baidu navigation SDK's simple guidance model
// (com.baidu.navisdk.ui.routeguide.model), written for this app: builds the guide bundles the
// turn card and HUD read from the planned route in RoutePlanModel. Keys: "updatetype" (1 next turn,
// 2 totals), "remain_dist"/"start_dist" (metres to / length of the current leg), "road_name" (next
// node), "resid" (turn icon drawable: straight on, via point or destination), "totaldist" (metres),
// "totaltime" (seconds).
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.jar.JarUtils;

import java.util.ArrayList;

public class RGSimpleGuideModel {
    public static final int UPDATE_TYPE_NEXT_TURN = 1;
    public static final int UPDATE_TYPE_TOTAL = 2;

    /** The latest guide values, kept between updates. */
    public static Bundle sSimpleGuideBundle = new Bundle();

    private static RGSimpleGuideModel sInstance;

    public static synchronized RGSimpleGuideModel getInstance() {
        if (sInstance == null) {
            sInstance = new RGSimpleGuideModel();
        }
        return sInstance;
    }

    private RoutePlanModel model() {
        return (RoutePlanModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_ROUTE_PLAN);
    }

    /**
     * The full guide bundle at the start of the planned route: first leg, next node's name (or
     * routeName when given), its turn icon and the route totals. routeType, routeIndex and the
     * position are accepted as the callers pass them; the stand-in has only one route.
     */
    public Bundle getDataFromRouteResult(int routeType, int routeIndex, String routeName, int x, int y) {
        Bundle b = new Bundle();
        RoutePlanModel m = model();
        ArrayList<RoutePlanNode> nodes = m.getRouteInput();
        int[] legs = m.getLegDistances();
        int firstLeg = legs.length > 0 ? legs[0] : 0;
        b.putInt("updatetype", UPDATE_TYPE_NEXT_TURN);
        b.putInt("remain_dist", firstLeg);
        b.putInt("start_dist", firstLeg);
        String road = routeName;
        if (TextUtils.isEmpty(road) && nodes.size() >= 2) {
            road = m.getNodeName(null, nodes.get(1), false);
        }
        if (road != null) {
            b.putString("road_name", road);
        }
        int resId = turnIconFor(nodes.size() > 2 ? "nsdk_drawable_rg_ic_turn_via_1" : "nsdk_drawable_rg_ic_turn_front");
        if (resId != 0) {
            b.putInt("resid", resId);
        }
        b.putInt("totaldist", m.getTotalDistance());
        b.putInt("totaltime", m.getTotalTime());
        return b;
    }

    /**
     * A guide bundle of the given update type: type 1 carries the given distances with the stored
     * turn icon and road name, type 2 the stored (or planned) totals.
     */
    public Bundle getData(int type, int remainDist, int startDist) {
        Bundle b = new Bundle();
        b.putInt("updatetype", type);
        if (type == UPDATE_TYPE_TOTAL) {
            RoutePlanModel m = model();
            b.putInt("totaldist", sSimpleGuideBundle.getInt("totaldist", m.getTotalDistance()));
            b.putInt("totaltime", sSimpleGuideBundle.getInt("totaltime", m.getTotalTime()));
        } else {
            b.putInt("remain_dist", remainDist);
            b.putInt("start_dist", startDist);
            if (sSimpleGuideBundle.containsKey("resid")) {
                b.putInt("resid", sSimpleGuideBundle.getInt("resid"));
            }
            if (sSimpleGuideBundle.containsKey("road_name")) {
                b.putString("road_name", sSimpleGuideBundle.getString("road_name"));
            }
        }
        return b;
    }

    private static int turnIconFor(String name) {
        int id = JarUtils.getIdentifier(name, "drawable");
        if (id == 0) {
            id = JarUtils.getIdentifier("nsdk_drawable_rg_ic_turn_front", "drawable");
        }
        return id;
    }
}
