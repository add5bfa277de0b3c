/*
 * Stand-in for the Baidu map SDK's MapStatus, written for this app: the map's centre and zoom
 * level as BaiduMap keeps them. target is null until something sets it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "MapStatus[target=" + (target == null ? "null" : target.latitude + "," + target.longitude)
                + " zoom=" + zoom + "]";
    }
}
