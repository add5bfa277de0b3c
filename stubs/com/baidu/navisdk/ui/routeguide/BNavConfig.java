// Stand-in for the Baidu navigation SDK's guidance configuration (com.baidu.navisdk.ui.routeguide),
// written for this app: the switches the route-guide views read, with plain defaults, and the keys
// of the configuration bundle that BaiduNaviManager hands to the navigator screen.
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    public static final int LOCATE_MODE_GPS = 1;
    public static final int LOCATE_MODE_DEMO = 2;

    public static final int VIEW_MODE_INFLATE_MAPVIEW = 1;
    public static final int VIEW_MODE_NO_MAPVIEW = 2;

    public static final String KEY_ROUTEGUIDE_LOCATE_MODE = "locate_mode";
    public static final String KEY_ROUTEGUIDE_VIEW_MODE = "view_mode";
    public static final String KEY_ROUTEGUIDE_CALCROUTE_DONE = "calroute_done";
    public static final String KEY_ROUTEGUIDE_CALCROUTE_PREFERENCE = "calroute_preference";
    public static final String KEY_ROUTEGUIDE_STRATEGY = "strategy";
    public static final String KEY_ROUTEGUIDE_START_X = "start_x";
    public static final String KEY_ROUTEGUIDE_START_Y = "start_y";
    public static final String KEY_ROUTEGUIDE_END_X = "end_x";
    public static final String KEY_ROUTEGUIDE_END_Y = "end_y";
    public static final String KEY_ROUTEGUIDE_START_NAME = "start_name";
    public static final String KEY_ROUTEGUIDE_END_NAME = "end_name";

    /** 1 guides by GPS, 2 runs demo navigation. */
    public static int pRGLocateMode = LOCATE_MODE_GPS;
    /** Whether the "refresh route over the network" button is offered. */
    public static boolean pRGNetRefreshEnable = false;
    /** Whether the real-time traffic (ITS) switch is offered. */
    public static boolean pRGRoadConditionEnable = false;

    private BNavConfig() {
    }
}
