// Stand-in for the Baidu navigation SDK's entry point (com.baidu.navisdk), written for this app.
// initEngine reports the engine ready (and the key accepted) on the main thread. launchNavigator
// shows a wait dialog, plans start -> end with BNRoutePlaner and, once the plan succeeds, hands the
// navigator configuration (locate mode, start/end names and positions) to the listener on the main
// thread; a failed plan closes the dialog and shows a toast.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.comapi.base.BNObserver;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class BaiduNaviManager {
    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    /** Authorisation result code reported for the (always accepted) key. */
    public static final int AUTH_OK = 0;

    private static BaiduNaviManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private BNCommonProgressDialog mWaitDialog;
    private Activity mWaitDialogActivity;

    public static synchronized BaiduNaviManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduNaviManager();
        }
        return sInstance;
    }

    public void initEngine(Activity activity, String sdcardPath,
                           BNaviEngineManager.NaviEngineInitListener listener,
                           final LBSAuthManagerListener authListener) {
        BNaviEngineManager.getInstance().initEngine(activity, sdcardPath, listener);
        if (authListener != null) {
            // authListener always gets AUTH_OK with an empty message and no key check in this
            // stub, unlike the SDK, which verifies the app key with Baidu's LBS authorisation
            // service.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    authListener.onAuthResult(AUTH_OK, "");
                }
            });
        }
    }

    public boolean isNaviInited() {
        return BNaviEngineManager.getInstance().isEngineInitialized();
    }

    /**
     * Plans from (startLat, startLon) to (endLat, endLon), in degrees. isGPSNav true guides by GPS
     * (locate mode 1), false runs the demo (locate mode 2).
     */
    public boolean launchNavigator(final Activity activity,
                                   double startLat, double startLon, final String startName,
                                   double endLat, double endLon, final String endName,
                                   final int preference, final boolean isGPSNav, final int strategy,
                                   final OnStartNavigationListener listener) {
        JarUtils.setContext(activity);
        final GeoPoint start = GeoPoint.fromDegrees(startLon, startLat);
        final GeoPoint end = GeoPoint.fromDegrees(endLon, endLat);
        ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
        nodes.add(new RoutePlanNode(start, RoutePlanNode.FROM_POI, startName, null));
        nodes.add(new RoutePlanNode(end, RoutePlanNode.FROM_POI, endName, null));

        showWaitProgressDialog(activity);
        final BNRoutePlaner planner = BNRoutePlaner.getInstance();
        BNObserver observer = new BNObserver() {
            @Override
            public void update(BNSubject subject, int type, int event, Object arg) {
                if (type != BNRoutePlaner.TYPE_ROUTE_PLAN) {
                    return;
                }
                if (event == BNRoutePlaner.EVENT_CALC_SUCCESS) {
                    planner.deleteObserver(this);
                    dismissWaitProgressDialog();
                    BNavConfig.pRGLocateMode = isGPSNav ? BNavConfig.LOCATE_MODE_GPS : BNavConfig.LOCATE_MODE_DEMO;
                    Bundle config = new Bundle();
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_LOCATE_MODE, BNavConfig.pRGLocateMode);
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_VIEW_MODE, BNavConfig.VIEW_MODE_INFLATE_MAPVIEW);
                    config.putBoolean(BNavConfig.KEY_ROUTEGUIDE_CALCROUTE_DONE, true);
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_CALCROUTE_PREFERENCE, preference);
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_STRATEGY, strategy);
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_START_X, start.getLongitudeE6());
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_START_Y, start.getLatitudeE6());
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_END_X, end.getLongitudeE6());
                    config.putInt(BNavConfig.KEY_ROUTEGUIDE_END_Y, end.getLatitudeE6());
                    config.putString(BNavConfig.KEY_ROUTEGUIDE_START_NAME, startName);
                    config.putString(BNavConfig.KEY_ROUTEGUIDE_END_NAME, endName);
                    if (listener != null) {
                        listener.onJumpToNavigator(config);
                    }
                } else if (event == BNRoutePlaner.EVENT_CALC_FAIL) {
                    planner.deleteObserver(this);
                    dismissWaitProgressDialog();
                    if (activity != null && !activity.isFinishing()) {
                        TipTool.onCreateToastDialog(activity, "路线规划失败");
                    }
                } else if (event == BNRoutePlaner.EVENT_LACK_DATA) {
                    planner.deleteObserver(this);
                    dismissWaitProgressDialog();
                    if (listener != null) {
                        listener.onJumpToDownloader();
                    }
                }
            }
        };
        planner.addObserver(observer);
        return planner.setPointsToCalcRoute(nodes, preference);
    }

    private void showWaitProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissWaitProgressDialog();
        try {
            mWaitDialog = new BNCommonProgressDialog(activity);
            mWaitDialog.setMessage("正在计算路线…");
            mWaitDialogActivity = activity;
            mWaitDialog.show();
        } catch (RuntimeException e) {
            mWaitDialog = null;
            mWaitDialogActivity = null;
        }
    }

    public void dismissWaitProgressDialog() {
        if (mWaitDialog != null) {
            try {
                if (mWaitDialog.isShowing() && mWaitDialogActivity != null && !mWaitDialogActivity.isFinishing()) {
                    mWaitDialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // the window is already gone
            }
        }
        mWaitDialog = null;
        mWaitDialogActivity = null;
    }
}
