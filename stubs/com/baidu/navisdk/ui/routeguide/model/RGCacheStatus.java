// Stand-in for the Baidu navigation SDK's guidance UI cache (com.baidu.navisdk.ui.routeguide.model),
// written for this app: screen orientation (Configuration values, 1 portrait) and what a map pick
// is for (1 via point, 2 end point, 0 plain pick).
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
    public static final int PICK_POINT_NONE = 0;
    public static final int PICK_POINT_VIA = 1;
    public static final int PICK_POINT_END = 2;

    public static int sOrientation = 1;
    public static int sPickPointType = PICK_POINT_NONE;

    private RGCacheStatus() {
    }
}
