/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory, written for this app: newLatLng moves
 * the centre and keeps the zoom; newLatLngZoom (used by the overlay helpers' zoomToSpan) sets both.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new MapStatusUpdate(latLng, zoom);
    }
}
