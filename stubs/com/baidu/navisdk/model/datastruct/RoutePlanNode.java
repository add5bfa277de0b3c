// Stand-in for the Baidu navigation SDK's route node (com.baidu.navisdk.model.datastruct),
// written for this app: one start, via or end point of a route (position, where it came from,
// name, description).
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanNode {
    public static final int FROM_UNKNOWN = 0;
    public static final int FROM_MY_POSITION = 1;
    public static final int FROM_POI = 2;
    public static final int FROM_HISTORY = 3;
    public static final int FROM_MAP_POINT = 4;

    public GeoPoint mGeoPoint;
    public int mFrom;
    public String mName;
    public String mDescription;

    public RoutePlanNode() {
        mGeoPoint = new GeoPoint();
    }

    public RoutePlanNode(GeoPoint point, int from, String name, String description) {
        mGeoPoint = point != null ? new GeoPoint(point) : new GeoPoint();
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public RoutePlanNode(RoutePlanNode other) {
        this(other != null ? other.mGeoPoint : null,
                other != null ? other.mFrom : FROM_UNKNOWN,
                other != null ? other.mName : null,
                other != null ? other.mDescription : null);
    }

    /** A node has data once its position is set. */
    public boolean isNodeSettedData() {
        return mGeoPoint != null && mGeoPoint.isValid();
    }

    public GeoPoint getGeoPoint() {
        return mGeoPoint;
    }

    public void setGeoPoint(GeoPoint point) {
        mGeoPoint = point != null ? new GeoPoint(point) : new GeoPoint();
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getLongitudeE6() {
        return mGeoPoint != null ? mGeoPoint.getLongitudeE6() : 0;
    }

    public int getLatitudeE6() {
        return mGeoPoint != null ? mGeoPoint.getLatitudeE6() : 0;
    }

    @Override
    public String toString() {
        return "RoutePlanNode(" + mName + ", " + mGeoPoint + ", from=" + mFrom + ")";
    }
}
