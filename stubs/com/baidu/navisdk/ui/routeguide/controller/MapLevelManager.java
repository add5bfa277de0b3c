// Stand-in for the Baidu navigation SDK's map level manager
// (com.baidu.navisdk.ui.routeguide.controller), written for this app: the route-guide views' way
// to the shared map state (nplatform MapController): zoom level and zoom in/out within 3..19, map
// status, layers, traffic switch, page level, screen/geo conversion and the scale bar figures.
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comapi.map.MapController;

public class MapLevelManager {
    /** Scale bar distance in metres for levels 0..20. */
    private static final int[] SCALE_DISTANCES = {
            10000000, 5000000, 2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000,
            10000, 5000, 2000, 1000, 500, 200, 100, 50, 20, 10, 5
    };

    private static MapLevelManager sInstance;

    private final MapController mMap = MapController.getInstance();

    public static synchronized MapLevelManager getInstance() {
        if (sInstance == null) {
            sInstance = new MapLevelManager();
        }
        return sInstance;
    }

    public GeoPoint screenToGeoPoint(int x, int y) {
        return mMap.screenToGeo(x, y);
    }

    public MapStatus getMapStatus() {
        return mMap.getMapStatus();
    }

    public void setMapStatus(MapStatus status, int animationTime) {
        mMap.setMapStatus(status, animationTime);
    }

    public void showLayer(int layer, boolean show) {
        mMap.showLayer(layer, show);
    }

    public void updateLayer(int layer) {
        mMap.updateLayer(layer);
    }

    public void clearLayer(int layer) {
        mMap.clearLayer(layer);
    }

    public void setTrafficUpdateEnabled(boolean enabled) {
        mMap.setTrafficUpdateEnabled(enabled);
    }

    public void showTrafficMap(boolean show) {
        mMap.showTrafficMap(show);
    }

    public void setPageLevel(int level) {
        mMap.setPageLevel(level);
    }

    /** Current level rounded to a whole level (3..19). */
    public int getLevel() {
        return Math.round(mMap.getLevel());
    }

    public int getZoomLevel() {
        return getLevel();
    }

    /** Metres per screen pixel at the current level. */
    public double getZoomUnit() {
        return mMap.getZoomUnit();
    }

    /** The widest the scale bar may be, in pixels: a third of the map width. */
    public int getScaleMaxWidth() {
        return Math.max(1, mMap.getScreenWidth() / 3);
    }

    public static int getScaleDistance(int level) {
        int i = Math.max(0, Math.min(SCALE_DISTANCES.length - 1, level));
        return SCALE_DISTANCES[i];
    }

    public boolean canZoomIn() {
        return mMap.canZoomIn();
    }

    public boolean canZoomOut() {
        return mMap.canZoomOut();
    }

    /** One level closer; false at level 19. */
    public boolean zoomIn() {
        return mMap.zoomIn();
    }

    /** One level farther; false at level 3. */
    public boolean zoomOut() {
        return mMap.zoomOut();
    }
}
