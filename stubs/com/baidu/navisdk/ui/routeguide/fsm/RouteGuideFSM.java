// Stand-in for the Baidu navigation SDK's guidance state machine
// (com.baidu.navisdk.ui.routeguide.fsm), written for this app: a small table of the screen states
// the route-guide views name (Car3D, North2D, BrowseMap, Fullview, HUD, SpaceSearch) and of the
// button events they send; entering a state sets the shared map to match (follow the car, or show
// the whole route).
package com.baidu.navisdk.ui.routeguide.fsm;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.controller.LocationManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;

public class RouteGuideFSM {
    public static final String STATE_CAR3D = "Car3D";
    public static final String STATE_NORTH2D = "North2D";
    public static final String STATE_BROWSE_MAP = "BrowseMap";
    public static final String STATE_FULLVIEW = "Fullview";
    public static final String STATE_HUD = "HUD";
    public static final String STATE_SPACE_SEARCH = "SpaceSearch";

    public static final String EVENT_BACK = "[返回]按钮点击";
    public static final String EVENT_HUD = "[HUD]按钮点击";
    public static final String EVENT_ZOOM = "[放大缩小]按钮点击";
    public static final String EVENT_FULLVIEW = "[一键全览]按钮点击";
    public static final String EVENT_NORTH2D_CLICKED = "[2D正北]按钮点击";
    public static final String EVENT_CAR3D_CLICKED = "[3D车头向上]按钮点击";
    public static final String EVENT_LOCATE_CAR = "[回车位]按钮点击";
    public static final String EVENT_SPACE_SEARCH = "[空间搜索]按钮点击";

    private static RouteGuideFSM sInstance;

    private String mState = STATE_CAR3D;
    /** The follow-the-car state to return to: Car3D or North2D. */
    private String mGuideState = STATE_CAR3D;

    public static synchronized RouteGuideFSM getInstance() {
        if (sInstance == null) {
            sInstance = new RouteGuideFSM();
        }
        return sInstance;
    }

    public synchronized String getCurrentState() {
        return mState;
    }

    /** Feeds one button event; events that mean nothing in the current state are ignored. */
    public synchronized void run(String event) {
        String from = mState;
        String to = from;
        if (EVENT_BACK.equals(event)) {
            if (!isGuideState(from)) {
                to = mGuideState;
            }
        } else if (EVENT_HUD.equals(event)) {
            to = STATE_HUD;
        } else if (EVENT_ZOOM.equals(event)) {
            if (!STATE_SPACE_SEARCH.equals(from)) {
                to = STATE_BROWSE_MAP;
            }
        } else if (EVENT_FULLVIEW.equals(event)) {
            to = STATE_FULLVIEW.equals(from) ? mGuideState : STATE_FULLVIEW;
        } else if (EVENT_NORTH2D_CLICKED.equals(event)) {
            to = STATE_CAR3D;
        } else if (EVENT_CAR3D_CLICKED.equals(event)) {
            to = STATE_NORTH2D;
        } else if (EVENT_LOCATE_CAR.equals(event)) {
            to = mGuideState;
        } else if (EVENT_SPACE_SEARCH.equals(event)) {
            to = STATE_SPACE_SEARCH;
        }
        LogUtil.d("RouteGuideFSM", event + ": " + from + " -> " + to);
        if (to.equals(from)) {
            return;
        }
        mState = to;
        enter(to);
    }

    private static boolean isGuideState(String state) {
        return STATE_CAR3D.equals(state) || STATE_NORTH2D.equals(state);
    }

    private void enter(String state) {
        if (isGuideState(state)) {
            mGuideState = state;
            MapController map = MapController.getInstance();
            MapStatus ms = map.getMapStatus();
            GeoPoint here = LocationManager.getInstance().getCurrentLocation();
            ms._Level = MapController.GUIDE_LEVEL;
            ms._Rotation = 0;
            ms._Overlooking = STATE_CAR3D.equals(state) ? -45 : 0;
            map.setMapStatus(ms, 300);
            map.setCenter(here);
        } else if (STATE_FULLVIEW.equals(state)) {
            BNRoutePlaner.getInstance().zoomToRouteBound();
        }
    }
}
