/*
 * Requests a driving, transit or walking route between two coordinates through the Baidu route
 * search and hands each answer to the caller's Handler as a Message. searchRoute creates a single
 * RoutePlanSearch on first use and registers this object as its listener, so the three result
 * callbacks below receive every answer. Each callback posts either the route-kind code with the
 * result in obj, or ERROR_WHAT with no payload, and the caller's handler switches on these public
 * codes.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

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

import org.xutils.common.util.LogUtil;

public class RoutePlanner implements OnGetRoutePlanResultListener {
    /**
     * Created on the first searchRoute call and then reused, so every later search reports back to
     * the same listener.
     */
    private RoutePlanSearch routeSearch = null;
    private Handler handler;
    private Activity activity;
    private MyApplication app;
    /**
     * Read only by the transit search, which needs a city as well as the two points.
     */
    private String city;
    /**
     * Message codes the handler switches on; any failed or null result is reported as ERROR_WHAT
     * (0) with no obj.
     */
    public static int TRANSIT_ROUTE_WHAT = 6666;
    public static int DRIVING_ROUTE_WHAT = 7777;
    public static int WALKING_ROUTE_WHAT = 8888;
    public static int ERROR_WHAT = 0;
    
    /**
     * The activity may be null, in which case searchRoute logs and issues no search.
     */
    public RoutePlanner(Handler handler,Activity activity,String city) {
    	this.handler = handler;
    	this.activity = activity;
    	this.city = city;
    }
    public void searchRoute(LatLng s, LatLng e,int type){
    	// Without an activity there is no Application to initialise the SDK with, so no search is
    	// made and no message is sent.
    	if(activity==null){
    		LogUtil.d(handler.toString());
    		return;
    	}
        // The same setup runs again below outside the try, so an exception there reaches the
        // caller; the null check keeps the search object from being created twice.
        try {
        	app = (MyApplication) activity.getApplication();
        	SDKInitializer.initialize(app);
        	if (routeSearch == null) {
        		routeSearch = RoutePlanSearch.newInstance();
        		//设置路线规划的回调函数
        		routeSearch.setOnGetRoutePlanResultListener(this);
        	}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
    	
    	app = (MyApplication) activity.getApplication();
    	SDKInitializer.initialize(app);
    	if (routeSearch == null) {
    		routeSearch = RoutePlanSearch.newInstance();
    		//设置路线规划的回调函数
    		routeSearch.setOnGetRoutePlanResultListener(this);
    	}
        
        //规划路径，并定义起止点
        PlanNode startNode = PlanNode.withLocation(s);
        PlanNode endNode = PlanNode.withLocation(e);
        // Type 2 is driving, 3 is transit, using the stored city and the EBUS_TIME_FIRST policy,
        // and 4 is walking; any other value issues no search, so the handler gets no message.
        if(type == 2){
        	routeSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
        }else if(type == 3){
        	routeSearch.transitSearch((new TransitRoutePlanOption()).from(startNode)
    						                .city(city).to(endNode).policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
        }else if(type == 4){
        	routeSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
        }
    }
    
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult obj) {
		// Any error code other than NO_ERROR, ambiguous addresses included, is reported as
		// ERROR_WHAT and ends the callback here.
		if (obj == null || obj.error != SearchResult.ERRORNO.NO_ERROR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
		}
        if (obj.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
        }
        // The result object travels in msg.obj, so the handler must cast it to DrivingRouteResult.
        if (obj.error == SearchResult.ERRORNO.NO_ERROR) {
        	Message msg = new Message();
        	msg.what = DRIVING_ROUTE_WHAT;
        	msg.obj = obj;
        	handler.sendMessage(msg);
		}
    }
	@Override
	public void onGetTransitRouteResult(TransitRouteResult obj) {
		if (obj == null || obj.error != SearchResult.ERRORNO.NO_ERROR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
		}
        if (obj.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
        }
        // On success the handler receives the TransitRouteResult in msg.obj.
        if (obj.error == SearchResult.ERRORNO.NO_ERROR) {
        	Message msg = new Message();
        	msg.what = TRANSIT_ROUTE_WHAT;
        	msg.obj = obj;
        	handler.sendMessage(msg);
		}
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult obj) {
		if (obj == null || obj.error != SearchResult.ERRORNO.NO_ERROR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
		}
        if (obj.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			Message msg = new Message();
			msg.what = ERROR_WHAT;
			handler.sendMessage(msg);
			return;
        }
        // On success the handler receives the WalkingRouteResult in msg.obj.
        if (obj.error == SearchResult.ERRORNO.NO_ERROR) {
        	Message msg = new Message();
        	msg.what = WALKING_ROUTE_WHAT;
        	msg.obj = obj;
        	handler.sendMessage(msg);
		}
	}

}
