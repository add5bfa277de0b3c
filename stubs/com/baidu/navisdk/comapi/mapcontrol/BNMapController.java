// Stand-in for the Baidu navigation SDK's map controller facade
// (com.baidu.navisdk.comapi.mapcontrol), written for this app: works on the shared nplatform
// MapController state (layers, zoom, screen/geo conversion) and tells its observers about single
// taps that the map view forwards (type 2, event 514, the MotionEvent), on the main thread.
package com.baidu.navisdk.comapi.mapcontrol;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class BNMapController extends BNSubject {
    private static BNMapController sInstance;

    private final MapController mMapController = MapController.getInstance();

    private BNMapController() {
        mMapController.setMapEventListener(new MapController.MapEventListener() {
            @Override
            public void onMapSingleTap(MotionEvent event) {
                notifyObserversOnMain(BNMapObserver.TYPE_GESTURE, BNMapObserver.EVENT_SINGLE_TAP,
                        MotionEvent.obtain(event));
            }
        });
    }

    public static synchronized BNMapController getInstance() {
        if (sInstance == null) {
            sInstance = new BNMapController();
        }
        return sInstance;
    }

    public MapController getMapController() {
        return mMapController;
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return mMapController.screenToGeo(x, y);
    }

    public void showLayer(int layer, boolean show) {
        mMapController.showLayer(layer, show);
    }

    public void updateLayer(int layer) {
        mMapController.updateLayer(layer);
    }

    public void clearLayer(int layer) {
        mMapController.clearLayer(layer);
    }

    public boolean zoomIn() {
        return mMapController.zoomIn();
    }

    public boolean zoomOut() {
        return mMapController.zoomOut();
    }

    public int getZoomLevel() {
        return Math.round(mMapController.getLevel());
    }
}
