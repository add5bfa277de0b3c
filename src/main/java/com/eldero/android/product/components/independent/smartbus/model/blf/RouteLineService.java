/*
 * Plans a driving, transit or walking route between two coordinates and posts the outcome to a
 * Handler. requestInfodetail prepares one shared RoutePlanSearch with this object as its listener,
 * then starts the search chosen by TypeRoute. The SDK then calls the matching result callback,
 * which posts DRIVEROUTE, BUSROUTE or WALKROUTE with the result object, or FAIL. The city is used
 * only for transit searches.
 */
package com.eldero.android.product.components.independent.smartbus.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.eldero.android.product.application.MyApplication;

public class  RouteLineService implements OnGetRoutePlanResultListener {
    /**
     * Handler codes: each route code's message carries the matching result object in msg.obj,
     * while FAIL carries none.
     */
    public static int BUSROUTE = 6666;

    public static int DRIVEROUTE = 7777;

    public static int WALKROUTE = 8888;

    // 请求失败
    public static int FAIL = 0;
    private Handler handler;
    private Activity activity;
    private MyApplication application;

    private String city;

    private RoutePlanSearch mSearch = null;

    public RouteLineService(Handler handler, Activity activity, String city) {
        super();
        this.handler = handler;
        this.activity = activity;

        this.city = city;
    }

    public void requestInfodetail(LatLng start, LatLng end, int TypeRoute) {
        // Without an activity there is no application to initialize the SDK with, so only the
        // handler is logged, and no search starts and no message follows.
        if (activity == null) {
            Log.d("HC", handler.toString());
        } else {
            // Setup failures here are printed and swallowed, so execution goes on to the lines
            // below.
            try {
                application = (MyApplication) activity.getApplication();
                SDKInitializer.initialize(application);
                if (mSearch == null) {
                    mSearch = RoutePlanSearch.newInstance();
                    mSearch.setOnGetRoutePlanResultListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Repeats the guarded setup; if the search object already exists, only the SDK
            // initialization runs again. An exception here is not caught and reaches the caller.
            application = (MyApplication) activity.getApplication();
            SDKInitializer.initialize(application);
            if (mSearch == null) {
                mSearch = RoutePlanSearch.newInstance();
                mSearch.setOnGetRoutePlanResultListener(this);
            }
            PlanNode stNode = PlanNode.withLocation(start);
            PlanNode enNode = PlanNode.withLocation(end);
            // Any TypeRoute other than 2, 3 or 4 starts no search, so the handler receives no
            // message at all.
            if (TypeRoute == 2) {// 2 表示发送驾车请求
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode)
                        .to(enNode));
            } else if (TypeRoute == 3) {// 3 表示发送公交请求
                // Transit is the only mode given the city, and EBUS_TIME_FIRST selects the SDK's
                // time-first transit policy.
                mSearch.transitSearch(new TransitRoutePlanOption().from(stNode)
                        .city(city).to(enNode)
                        .policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
            } else if (TypeRoute == 4) {// 4 表示发送步行请求
                mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode)
                        .to(enNode));
            }

        }
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error posts FAIL here, before the specific checks. An
        // AMBIGUOUS_ROURE_ADDR result therefore posts FAIL twice, once here and once below.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);// 向Handler发送消息
        }
        // A null result stops here after its FAIL, because the checks below read result.error.
        if (result == null) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            Message msg = new Message();
            msg.what = DRIVEROUTE;
            msg.obj = result;
            handler.sendMessage(msg);
        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        // Same handling as the driving callback, except that a clean result is posted as BUSROUTE.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        }
        if (result == null) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            Message msg = new Message();
            msg.what = BUSROUTE;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        // Same handling again, with WALKROUTE for a clean result.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        }
        if (result == null) {
            return;
        }

        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            Message msg = new Message();
            msg.what = FAIL;
            handler.sendMessage(msg);
        } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

            Message msg = new Message();
            msg.what = WALKROUTE;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

}
