// Stand-in for the Baidu navigation SDK's route guidance constants
// (com.baidu.navisdk.comapi.routeguide), written for this app: the assist (road warning) types
// and, per type, tables from the engine's sub-type number to an icon index. The tables are plain
// identity maps: sub-type n uses icon n.
package com.baidu.navisdk.comapi.routeguide;

public class RouteGuideParams {
    public static final int ASSIST_TYPE_JOINT = 0;
    public static final int ASSIST_TYPE_TUNNEL = 1;
    public static final int ASSIST_TYPE_BRIDGE = 2;
    public static final int ASSIST_TYPE_RAILWAY = 3;
    public static final int ASSIST_TYPE_BLIND_BEND = 4;
    public static final int ASSIST_TYPE_SLOPE = 5;
    public static final int ASSIST_TYPE_ROCKFALL = 6;
    public static final int ASSIST_TYPE_ACCIDENT = 7;
    public static final int ASSIST_TYPE_SPEED_CAMERA = 8;
    public static final int ASSIST_TYPE_TRAFFIC_LIGHT_CAMERA = 9;
    public static final int ASSIST_TYPE_PECCANRY_CAMERA = 10;
    public static final int ASSIST_TYPE_INTERVAL_CAMERA = 11;
    public static final int ASSIST_TYPE_CHILDREN = 12;
    public static final int ASSIST_TYPE_NARROW = 13;

    /** Merge (joint) sub-types: left, right, both sides. */
    public static final int[] JointType = {0, 1, 2};
    /** Same table, read when a joint warning is redrawn. */
    public static final int[] AssistType = {0, 1, 2};
    /** Blind bend sub-types: left, right, reverse, continuous. */
    public static final int[] BlindBendType = {0, 1, 2, 3};
    /** Slope sub-types: up, down, steep. */
    public static final int[] SlopType = {0, 1, 2};
    /** Rock fall sub-types: left, right. */
    public static final int[] RockFallType = {0, 1};
    /** Narrow road sub-types: both sides, left, right. */
    public static final int[] NarrowType = {0, 1, 2};

    private RouteGuideParams() {
    }
}
