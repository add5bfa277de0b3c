/*
 * Stand-in for the Baidu map SDK's BaiduMap, written for this app: a map model with no drawing.
 * addOverlay builds the Overlay (a Marker for MarkerOptions, a Polyline for PolylineOptions) and
 * keeps it in a list; clear() empties the list; setMapStatus/animateMapStatus apply the update to
 * the stored MapStatus at once; the my-location configuration, switch and data are stored; the
 * marker-click listener is stored and called by performMarkerClick(marker), the stand-in's way
 * for a test to tap a marker. getOverlays() shows what the app has put on the map.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(null, 12f);
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private OnMarkerClickListener markerClickListener;

    BaiduMap() {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("options can not be null");
        }
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public final void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
    }

    public final void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mapStatus = update.applyTo(mapStatus);
        }
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    /** The SDK spells this "Configeration". */
    public final void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.locationConfiguration = configuration;
    }

    public final MyLocationConfiguration getLocationConfigeration() {
        return locationConfiguration;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public final MyLocationData getLocationData() {
        return locationData;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** Stand-in: the overlays now on the map, in the order they were added. */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    /**
     * Stand-in: taps a marker that is on this map, calling the marker-click listener; returns what
     * the listener returns, or false when there is no listener or the marker is not on the map.
     */
    public final boolean performMarkerClick(Marker marker) {
        if (markerClickListener == null || marker == null || !overlays.contains(marker)) {
            return false;
        }
        return markerClickListener.onMarkerClick(marker);
    }
}
