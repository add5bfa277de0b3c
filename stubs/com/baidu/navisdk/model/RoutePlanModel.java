// Stand-in for the Baidu navigation SDK's route plan model (com.baidu.navisdk.model), written for
// this app: the nodes of the route being planned or guided and the result of the last plan (leg
// distances, total distance and time), as BNRoutePlaner leaves them.
package com.baidu.navisdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanModel {
    /** The nodes still ahead during guidance; index 0 is where guidance started. */
    public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();

    private final ArrayList<RoutePlanNode> mRouteInput = new ArrayList<RoutePlanNode>();
    private final RoutePlanNode mPointSelectNode = new RoutePlanNode();
    private int[] mLegDistances = new int[0];
    private int mTotalDistance;
    private int mTotalTime;
    private int mPreference;
    private boolean mHasResult;

    public synchronized ArrayList<RoutePlanNode> getRouteInput() {
        ArrayList<RoutePlanNode> copy = new ArrayList<RoutePlanNode>();
        for (RoutePlanNode n : mRouteInput) {
            copy.add(new RoutePlanNode(n));
        }
        return copy;
    }

    public synchronized void setRouteInput(List<RoutePlanNode> nodes) {
        mRouteInput.clear();
        if (nodes != null) {
            for (RoutePlanNode n : nodes) {
                if (n != null) {
                    mRouteInput.add(new RoutePlanNode(n));
                }
            }
        }
        mHasResult = false;
    }

    public synchronized RoutePlanNode getStartNode() {
        return mRouteInput.isEmpty() ? null : mRouteInput.get(0);
    }

    public synchronized RoutePlanNode getEndNode() {
        return mRouteInput.size() < 2 ? null : mRouteInput.get(mRouteInput.size() - 1);
    }

    /** The via nodes between start and end. */
    public synchronized ArrayList<RoutePlanNode> getViaNodes() {
        ArrayList<RoutePlanNode> via = new ArrayList<RoutePlanNode>();
        for (int i = 1; i < mRouteInput.size() - 1; i++) {
            via.add(mRouteInput.get(i));
        }
        return via;
    }

    /**
     * The name shown for a node: its own name, else its description, else "我的位置" for the start
     * (isStart true) or "地图上的点" for any other node.
     */
    public String getNodeName(Context context, RoutePlanNode node, boolean isStart) {
        if (node == null) {
            return "";
        }
        if (!TextUtils.isEmpty(node.mName)) {
            return node.mName;
        }
        if (!TextUtils.isEmpty(node.mDescription)) {
            return node.mDescription;
        }
        return isStart || node.mFrom == RoutePlanNode.FROM_MY_POSITION ? "我的位置" : "地图上的点";
    }

    /** The node that a map pick fills in. */
    public RoutePlanNode getPointSelectNode() {
        return mPointSelectNode;
    }

    public synchronized void setRouteResult(int[] legDistances, int totalDistance, int totalTime, int preference) {
        mLegDistances = legDistances != null ? legDistances.clone() : new int[0];
        mTotalDistance = totalDistance;
        mTotalTime = totalTime;
        mPreference = preference;
        mHasResult = true;
    }

    public synchronized boolean hasResult() {
        return mHasResult;
    }

    /** Distance in metres of each leg (node i to node i + 1). */
    public synchronized int[] getLegDistances() {
        return mLegDistances.clone();
    }

    public synchronized int getTotalDistance() {
        return mTotalDistance;
    }

    /** Estimated driving time in seconds. */
    public synchronized int getTotalTime() {
        return mTotalTime;
    }

    public synchronized int getPreference() {
        return mPreference;
    }
}
