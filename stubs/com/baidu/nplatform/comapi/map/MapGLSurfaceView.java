// Stand-in for the Baidu navigation SDK's map surface (com.baidu.nplatform), written for this
// app. It renders nothing; it tells the shared MapController its size and forwards single taps to
// it, so map picking and screen/geo conversion work against the view's real size.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class MapGLSurfaceView extends GLSurfaceView {
    private MapController mController = MapController.getInstance();
    private GestureDetector mGestureDetector;

    public MapGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public MapGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mController.dispatchSingleTap(e);
                return true;
            }
        });
    }

    public MapController getController() {
        return mController;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mController.setScreenSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
