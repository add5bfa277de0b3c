/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate, written for this app: a change of centre
 * and/or zoom that BaiduMap applies to its stored MapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        float newZoom = Float.isNaN(zoom) ? status.zoom : zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
