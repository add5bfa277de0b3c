// Stand-in for the Baidu navigation SDK's route guidance engine
// (com.baidu.navisdk.comapi.routeguide), written for this app. Nothing is simulated: it keeps the
// guidance state (started, paused, demo speed). Starting takes the planned route as the guided
// node list, puts the car at its start, fills the simple guide model with the first leg and the
// totals, and tells BNavigator's listener that navigation started.
package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.controller.LocationManager;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;

import java.util.ArrayList;

public class BNRouteGuider {
    private static BNRouteGuider sInstance;

    private boolean mStarted;
    private boolean mPaused;
    private int mGuidanceSpeed;

    public static synchronized BNRouteGuider getInstance() {
        if (sInstance == null) {
            sInstance = new BNRouteGuider();
        }
        return sInstance;
    }

    /** Starts guiding the planned route; false when no route has been planned. */
    public boolean startRouteGuide() {
        RoutePlanModel model =
                (RoutePlanModel) NaviDataEngine.getInstance().getModel(NaviDataEngine.MODEL_ROUTE_PLAN);
        ArrayList<RoutePlanNode> nodes = model.getRouteInput();
        if (nodes.size() < 2) {
            return false;
        }
        synchronized (this) {
            mStarted = true;
            mPaused = false;
        }
        if (RoutePlanModel.sNavNodeList == null || RoutePlanModel.sNavNodeList.size() < 2) {
            RoutePlanModel.sNavNodeList = nodes;
        }
        LocationManager.getInstance().setLocation(nodes.get(0).mGeoPoint);
        RGSimpleGuideModel.sSimpleGuideBundle.putAll(
                RGSimpleGuideModel.getInstance().getDataFromRouteResult(0, 0, null, 0, 0));
        BNavigator.getInstance().notifyStartNav();
        return true;
    }

    public boolean stopRouteGuide() {
        synchronized (this) {
            mStarted = false;
            mPaused = false;
        }
        return true;
    }

    public synchronized boolean pauseRouteGuide() {
        if (!mStarted) {
            return false;
        }
        mPaused = true;
        return true;
    }

    public synchronized boolean resumeRouteGuide() {
        if (!mStarted) {
            return false;
        }
        mPaused = false;
        return true;
    }

    /** Demo-navigation speed step as the panel sends it (20, 40, -60 ...). */
    public synchronized boolean setGuidanceSpeed(int speed) {
        mGuidanceSpeed = speed;
        return true;
    }

    public synchronized int getGuidanceSpeed() {
        return mGuidanceSpeed;
    }

    public synchronized boolean isStarted() {
        return mStarted;
    }

    public synchronized boolean isPaused() {
        return mPaused;
    }
}
