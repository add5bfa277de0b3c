// Stand-in for the Baidu navigation SDK's search area (com.baidu.navisdk.model.datastruct),
// written for this app: a centre point and a radius in metres.
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchCircle {
    public GeoPoint mCenter;
    public int mRadius;

    public SearchCircle() {
        mCenter = new GeoPoint();
    }

    public SearchCircle(GeoPoint center, int radius) {
        mCenter = center != null ? new GeoPoint(center) : new GeoPoint();
        mRadius = radius;
    }

    @Override
    public String toString() {
        return "SearchCircle(" + mCenter + ", r=" + mRadius + "m)";
    }
}
