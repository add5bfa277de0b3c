/*
 * A process-wide holder, created lazily as a singleton, for the start point and planning
 * preference read from a navigator configuration Bundle. Values change only when init runs. Until
 * then the getters return field defaults, and for route index and name they always do, since
 * nothing assigns them.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.BNavConfig;

/**
 * The route being guided, as the navigator screen was given it in its configuration bundle: the
 * start position (E6 longitude x, latitude y) and the route type (the planning preference). The
 * configuration names no route index or name, so those stay 0 and null.
 */
public class RouteGuideInfo {
    private static RouteGuideInfo instance;

    private int startX;
    private int startY;
    private int routeIndex;
    private String routeName;
    private int routeType;

    public static synchronized RouteGuideInfo getInstance() {
        // Synchronizing on the class stops two threads from creating two instances on first use.
        if (instance == null) {
            instance = new RouteGuideInfo();
        }
        return instance;
    }

    /** Takes the values from the navigator configuration; missing keys read as 0 and null. */
    public void init(Bundle config) {
        // config must not be null. Each call overwrites the values from the previous one.
        startX = config.getInt(BNavConfig.KEY_ROUTEGUIDE_START_X);
        startY = config.getInt(BNavConfig.KEY_ROUTEGUIDE_START_Y);
        routeType = config.getInt(BNavConfig.KEY_ROUTEGUIDE_CALCROUTE_PREFERENCE);
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getRouteType() {
        return routeType;
    }
}
