// Stand-in for the Baidu navigation SDK's navigator (com.baidu.navisdk.ui.routeguide), written for
// this app: holds the host's IBNavigatorListener and passes guidance events to it on the main
// thread; the compass position is only recorded (nothing is drawn).
package com.baidu.navisdk.ui.routeguide;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;

public class BNavigator {
    public static final int PAGE_JUMP_WHEN_GUIDE_END = 1;
    public static final int PAGE_JUMP_WHEN_ROUTE_PLAN_FAIL = 2;

    private static BNavigator sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IBNavigatorListener mListener;
    private int mCompassUpdates;

    public static synchronized BNavigator getInstance() {
        if (sInstance == null) {
            sInstance = new BNavigator();
        }
        return sInstance;
    }

    public void setListener(IBNavigatorListener listener) {
        mListener = listener;
    }

    public IBNavigatorListener getListener() {
        return mListener;
    }

    /** Re-places the compass after a rotation; here the screen orientation is recorded. */
    public void updateCompassLocation(Context context) {
        if (context != null) {
            Configuration c = context.getResources().getConfiguration();
            RGCacheStatus.sOrientation = c.orientation;
        }
        mCompassUpdates++;
    }

    public int getCompassUpdateCount() {
        return mCompassUpdates;
    }

    /** Tells the listener that guidance has started. */
    public void notifyStartNav() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBNavigatorListener l = mListener;
                if (l != null) {
                    l.notifyStartNav();
                }
            }
        });
    }

    /** Tells the listener to leave the guidance page (see the PAGE_JUMP_ codes). */
    public void notifyPageJump(final int jumpTiming, final Object arg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBNavigatorListener l = mListener;
                if (l != null) {
                    l.onPageJump(jumpTiming, arg);
                }
            }
        });
    }
}
