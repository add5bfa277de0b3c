// Stand-in for the Baidu navigation SDK's map overlay (com.baidu.navisdk.ui.routeguide.subview),
// written for this app. Nothing is drawn on the map: it keeps the car position (projected map
// coordinates) and the current road name, and while the state machine follows the car
// (Car3D/North2D) a new position re-centres the shared map on it.
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;

import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.nplatform.comapi.map.MapController;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class MapOverlayView {
    GuidePanel guidePanel;
    private final Activity mActivity;
    private final MapGLSurfaceView mMapView;
    private int mCarX;
    private int mCarY;
    private String mRoadName;

    public MapOverlayView(Activity activity, MapGLSurfaceView mapView, GuidePanel guidePanel) {
        this.mActivity = activity;
        this.mMapView = mapView;
        this.guidePanel = guidePanel;
    }

    public void updateLocation(int x, int y) {
        mCarX = x;
        mCarY = y;
        String state = RouteGuideFSM.getInstance().getCurrentState();
        if (RouteGuideFSM.STATE_CAR3D.equals(state) || RouteGuideFSM.STATE_NORTH2D.equals(state)) {
            controller().setCenterMC(x, y);
        }
    }

    public void updateRoadName(String roadName) {
        mRoadName = roadName;
        if (mMapView != null) {
            mMapView.setContentDescription(roadName);
        }
    }

    public String getRoadName() {
        return mRoadName;
    }

    public int getCarX() {
        return mCarX;
    }

    public int getCarY() {
        return mCarY;
    }

    public Activity getActivity() {
        return mActivity;
    }

    private MapController controller() {
        return mMapView != null ? mMapView.getController() : MapController.getInstance();
    }
}
