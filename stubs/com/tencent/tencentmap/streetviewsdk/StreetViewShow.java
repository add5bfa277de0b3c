// A stand-in for Tencent street view (com.tencent.tencentmap.streetviewsdk.StreetViewShow), written for this app; the panorama renderer is not rebuilt.
// showStreetView hands the listener a plain TextView naming the requested position, radius, heading and pitch (onViewReturn, then onLoaded),
// or onNetError when asked for no position; destory() drops the view.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

public class StreetViewShow {

    private static StreetViewShow instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextView view;

    private StreetViewShow() {
    }

    public static synchronized StreetViewShow getInstance() {
        if (instance == null) {
            instance = new StreetViewShow();
        }
        return instance;
    }

    /**
     * Reports a stand-in view for the point. It starts invisible, as a panorama would until loaded,
     * and its text names the point, radius (metres), heading and pitch (degrees).
     */
    public void showStreetView(final Context context, final GeoPoint point, final int radius,
                               final StreetViewListener listener, final int yaw, final int pitch) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null || point == null) {
                    listener.onNetError();
                    return;
                }
                TextView v = new TextView(context);
                v.setText("街景：" + point + "（半径" + radius + "米，朝向" + yaw + "，俯仰" + pitch + "）");
                v.setTag(point);
                v.setVisibility(View.INVISIBLE);
                view = v;
                listener.onViewReturn(v);
                listener.onLoaded();
            }
        });
    }

    /** Drops the current view from its parent and forgets it. */
    public void destory() {
        mainHandler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
