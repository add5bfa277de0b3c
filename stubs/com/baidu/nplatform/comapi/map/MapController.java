// Stand-in for the Baidu navigation SDK's platform map controller (com.baidu.nplatform), written
// for this app. No map is drawn: this class keeps the map state the route-guide screens read and
// change (centre, zoom level 3..19, rotation/overlooking, shown layers, traffic switch, page
// level, screen size) and converts between screen pixels and geo points from that state
// (2^(18 - level) metres per pixel around the centre).
package com.baidu.nplatform.comapi.map;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

import java.util.HashMap;
import java.util.Map;

public class MapController {
    public static final int MIN_LEVEL = 3;
    public static final int MAX_LEVEL = 19;
    /** Level used while following the car. */
    public static final int GUIDE_LEVEL = 17;

    /** Receives taps that the map view forwards. */
    public interface MapEventListener {
        void onMapSingleTap(MotionEvent event);
    }

    private static final MapController sInstance = new MapController();

    private final MapStatus mStatus = new MapStatus();
    private final Map<Integer, Boolean> mLayers = new HashMap<Integer, Boolean>();
    private final Map<Integer, Integer> mLayerVersions = new HashMap<Integer, Integer>();
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mTrafficShown;
    private boolean mTrafficUpdateEnabled;
    private int mPageLevel;
    private int mLastAnimationTime;
    private MapEventListener mEventListener;

    public static MapController getInstance() {
        return sInstance;
    }

    public MapController() {
        // Until a route or a location moves it, the map looks at the centre of Beijing.
        Bundle mc = JNITools.LL2MC(116.404, 39.915);
        mStatus._CenterPtX = mc.getInt("MCx");
        mStatus._CenterPtY = mc.getInt("MCy");
        mStatus._Level = GUIDE_LEVEL;
    }

    public synchronized MapStatus getMapStatus() {
        return new MapStatus(mStatus);
    }

    /** Applies a status at once; the animation time is only recorded. */
    public synchronized void setMapStatus(MapStatus status, int animationTime) {
        if (status == null) {
            return;
        }
        mStatus._CenterPtX = status._CenterPtX;
        mStatus._CenterPtY = status._CenterPtY;
        mStatus._Level = clampLevel(status._Level);
        mStatus._Rotation = status._Rotation;
        mStatus._Overlooking = status._Overlooking;
        mStatus._Xoffset = status._Xoffset;
        mStatus._Yoffset = status._Yoffset;
        mLastAnimationTime = animationTime;
    }

    public int getLastAnimationTime() {
        return mLastAnimationTime;
    }

    public synchronized float getLevel() {
        return mStatus._Level;
    }

    public synchronized void setLevel(float level) {
        mStatus._Level = clampLevel(level);
    }

    public synchronized boolean canZoomIn() {
        return mStatus._Level < MAX_LEVEL;
    }

    public synchronized boolean canZoomOut() {
        return mStatus._Level > MIN_LEVEL;
    }

    /** One level closer; false when already at the closest level. */
    public synchronized boolean zoomIn() {
        if (!canZoomIn()) {
            return false;
        }
        mStatus._Level = clampLevel((float) Math.floor(mStatus._Level) + 1);
        return true;
    }

    /** One level farther; false when already at the farthest level. */
    public synchronized boolean zoomOut() {
        if (!canZoomOut()) {
            return false;
        }
        mStatus._Level = clampLevel((float) Math.ceil(mStatus._Level) - 1);
        return true;
    }

    /** Metres per screen pixel at the current level. */
    public synchronized double getZoomUnit() {
        return Math.pow(2, 18 - mStatus._Level);
    }

    public synchronized void setCenter(GeoPoint point) {
        if (point == null || !point.isValid()) {
            return;
        }
        Bundle mc = JNITools.LL2MC(point.getLongitude(), point.getLatitude());
        mStatus._CenterPtX = mc.getInt("MCx");
        mStatus._CenterPtY = mc.getInt("MCy");
    }

    public synchronized void setCenterMC(int mcX, int mcY) {
        mStatus._CenterPtX = mcX;
        mStatus._CenterPtY = mcY;
    }

    public synchronized GeoPoint getCenter() {
        Bundle ll = JNITools.MC2LL(mStatus._CenterPtX, mStatus._CenterPtY);
        return GeoPoint.fromDegrees(ll.getDouble("LLx"), ll.getDouble("LLy"));
    }

    /** Shows the whole box (in degrees) around its centre at the closest level that fits. */
    public synchronized void fitBounds(GeoPoint southWest, GeoPoint northEast) {
        if (southWest == null || northEast == null) {
            return;
        }
        Bundle a = JNITools.LL2MC(southWest.getLongitude(), southWest.getLatitude());
        Bundle b = JNITools.LL2MC(northEast.getLongitude(), northEast.getLatitude());
        int minX = Math.min(a.getInt("MCx"), b.getInt("MCx"));
        int maxX = Math.max(a.getInt("MCx"), b.getInt("MCx"));
        int minY = Math.min(a.getInt("MCy"), b.getInt("MCy"));
        int maxY = Math.max(a.getInt("MCy"), b.getInt("MCy"));
        mStatus._CenterPtX = (minX + maxX) / 2;
        mStatus._CenterPtY = (minY + maxY) / 2;
        mStatus._Rotation = 0;
        mStatus._Overlooking = 0;
        double usableW = Math.max(1, getScreenWidth() * 0.8);
        double usableH = Math.max(1, getScreenHeight() * 0.8);
        double unitNeeded = Math.max((maxX - minX) / usableW, (maxY - minY) / usableH);
        float level = MAX_LEVEL;
        if (unitNeeded > 0) {
            level = (float) Math.floor(18 - Math.log(unitNeeded) / Math.log(2));
        }
        mStatus._Level = clampLevel(level);
    }

    public synchronized GeoPoint screenToGeo(int x, int y) {
        double unit = getZoomUnit();
        double mcX = mStatus._CenterPtX + (x - getScreenWidth() / 2.0) * unit;
        double mcY = mStatus._CenterPtY - (y - getScreenHeight() / 2.0) * unit;
        Bundle ll = JNITools.MC2LL((int) Math.round(mcX), (int) Math.round(mcY));
        return GeoPoint.fromDegrees(ll.getDouble("LLx"), ll.getDouble("LLy"));
    }

    public synchronized Point geoToScreen(GeoPoint point) {
        if (point == null) {
            return new Point(getScreenWidth() / 2, getScreenHeight() / 2);
        }
        Bundle mc = JNITools.LL2MC(point.getLongitude(), point.getLatitude());
        double unit = getZoomUnit();
        int x = (int) Math.round(getScreenWidth() / 2.0 + (mc.getInt("MCx") - mStatus._CenterPtX) / unit);
        int y = (int) Math.round(getScreenHeight() / 2.0 - (mc.getInt("MCy") - mStatus._CenterPtY) / unit);
        return new Point(x, y);
    }

    public synchronized void setScreenSize(int width, int height) {
        if (width > 0 && height > 0) {
            mScreenWidth = width;
            mScreenHeight = height;
        }
    }

    public synchronized int getScreenWidth() {
        if (mScreenWidth > 0) {
            return mScreenWidth;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels > 0 ? dm.widthPixels : 480;
    }

    public synchronized int getScreenHeight() {
        if (mScreenHeight > 0) {
            return mScreenHeight;
        }
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels > 0 ? dm.heightPixels : 800;
    }

    public synchronized void showLayer(int layer, boolean show) {
        mLayers.put(layer, show);
    }

    public synchronized boolean isLayerShown(int layer) {
        Boolean shown = mLayers.get(layer);
        return shown != null && shown;
    }

    /** Marks the layer's data as changed; the version counts the updates. */
    public synchronized void updateLayer(int layer) {
        Integer v = mLayerVersions.get(layer);
        mLayerVersions.put(layer, v == null ? 1 : v + 1);
    }

    public synchronized int getLayerVersion(int layer) {
        Integer v = mLayerVersions.get(layer);
        return v == null ? 0 : v;
    }

    public synchronized void clearLayer(int layer) {
        mLayers.put(layer, false);
        updateLayer(layer);
    }

    public synchronized void showTrafficMap(boolean show) {
        mTrafficShown = show;
    }

    public synchronized boolean isTrafficMapShown() {
        return mTrafficShown;
    }

    public synchronized void setTrafficUpdateEnabled(boolean enabled) {
        mTrafficUpdateEnabled = enabled;
    }

    public synchronized boolean isTrafficUpdateEnabled() {
        return mTrafficUpdateEnabled;
    }

    public synchronized void setPageLevel(int level) {
        mPageLevel = level;
    }

    public synchronized int getPageLevel() {
        return mPageLevel;
    }

    public void setMapEventListener(MapEventListener listener) {
        mEventListener = listener;
    }

    /** Called by the map view for a confirmed single tap. */
    public void dispatchSingleTap(MotionEvent event) {
        MapEventListener l = mEventListener;
        if (l != null) {
            l.onMapSingleTap(event);
        }
    }

    private static float clampLevel(float level) {
        if (Float.isNaN(level)) {
            return GUIDE_LEVEL;
        }
        return Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level));
    }
}
