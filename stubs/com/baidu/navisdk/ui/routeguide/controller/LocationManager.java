// Stand-in for the Baidu navigation SDK's guidance location source
// (com.baidu.navisdk.ui.routeguide.controller), written for this app: reports a set position.
// Guidance puts it at the route's start; the host may set it from its own location fixes. Until
// then it is an unset (invalid) point.
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class LocationManager {
    private static LocationManager sInstance;

    private GeoPoint mLocation = new GeoPoint();

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager();
        }
        return sInstance;
    }

    public synchronized void setLocation(GeoPoint point) {
        mLocation = point != null ? new GeoPoint(point) : new GeoPoint();
    }

    public void setLocation(LocData data) {
        if (data != null && data.isValid()) {
            setLocation(GeoPoint.fromDegrees(data.longitude, data.latitude));
        }
    }

    public synchronized GeoPoint getCurrentLocation() {
        return new GeoPoint(mLocation);
    }

    public synchronized GeoPoint getLocation() {
        return new GeoPoint(mLocation);
    }

    public synchronized boolean isLocationValid() {
        return mLocation.isValid();
    }
}
