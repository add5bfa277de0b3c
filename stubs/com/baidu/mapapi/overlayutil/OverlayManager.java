/*
 * Stand-in for the overlay helpers shipped with the Baidu map SDK (overlayutil), written for this
 * app: a group of overlays described by getOverlayOptions(). addToMap puts them on the BaiduMap
 * model (replacing the group's earlier ones), removeFromMap takes them off, zoomToSpan centres the
 * map on their points with a zoom at which their span fits (each level halves the span; level 19
 * shows about 100 m). As a marker-click listener it claims the clicks on its own markers.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    protected final BaiduMap mBaiduMap;
    private final List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public OverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
    }

    /** The overlays of this group, built from the data it was given. */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> built = getOverlayOptions();
        if (built != null) {
            options.addAll(built);
        }
        for (OverlayOptions option : options) {
            overlays.add(mBaiduMap.addOverlay(option));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        options.clear();
    }

    public void zoomToSpan() {
        if (mBaiduMap == null || options.isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (OverlayOptions option : options) {
            if (option instanceof MarkerOptions) {
                points.add(((MarkerOptions) option).getPosition());
            } else if (option instanceof PolylineOptions) {
                points.addAll(((PolylineOptions) option).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (LatLng p : points) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
        }
        LatLng centre = new LatLng((south + north) / 2, (west + east) / 2);
        double span = DistanceUtil.getDistance(new LatLng(south, west), new LatLng(north, east));
        float zoom = (float) (19 - Math.log(Math.max(span, 100) / 100) / Math.log(2));
        zoom = Math.max(3f, Math.min(21f, zoom));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(centre, zoom));
    }

    /** Claims the click when the marker is one of this group's. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    static List<OverlayOptions> line(List<LatLng> points, int color) {
        List<OverlayOptions> result = new ArrayList<OverlayOptions>();
        List<LatLng> usable = new ArrayList<LatLng>();
        for (LatLng p : points) {
            if (p != null) {
                usable.add(p);
            }
        }
        if (usable.size() >= 2) {
            result.add(new PolylineOptions().points(usable).color(color).width(10));
        }
        return result;
    }

    static MarkerOptions marker(LatLng position, String title) {
        return position == null ? null : new MarkerOptions().position(position).title(title);
    }
}
