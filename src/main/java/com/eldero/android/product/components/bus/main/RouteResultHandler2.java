package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.eldero.android.product.components.baidumap.route.BusLineSearcher;
import com.eldero.android.product.components.baidumap.route.GeocodeSearcher;
import com.eldero.android.product.components.baidumap.route.LocationHelper;
import com.eldero.android.product.components.baidumap.route.RoutePlanner;

/**
 * Routes every search reply to BusTransferFragment. Geocoding runs in two steps: first the start
 * address, then the end address, and after that route planning.
 */
class RouteResultHandler2 extends Handler {

    final BusTransferFragment routeFragment;

    RouteResultHandler2(BusTransferFragment routeFragment){
        this.routeFragment = routeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == BusLineSearcher.MSG_BUS_LINE_OK) {
            routeFragment.busLineResult = (BusLineResult) msg.obj;
            routeFragment.drawBusLineOverlay();
        }else if (what == RoutePlanner.DRIVING_ROUTE_WHAT){
            routeFragment.drivingResult = (DrivingRouteResult) msg.obj;
            routeFragment.drawRouteOverlay();
            // Only the driving reply makes navGpsTxt clickable again. Walking and transit
            // replies leave it as it is.
            routeFragment.navGpsTxt.setClickable(true);
        }else if (what == RoutePlanner.WALKING_ROUTE_WHAT){
            routeFragment.walkingResult = (WalkingRouteResult) msg.obj;
            routeFragment.drawRouteOverlay();
        }else if (what == RoutePlanner.TRANSIT_ROUTE_WHAT){
            // 换乘解决方案
            routeFragment.transitResult = (TransitRouteResult) msg.obj;
            routeFragment.drawRouteOverlay();
        }else if (what == GeocodeSearcher.MSG_GEOCODE_OK){
            GeoCodeResult geoCodeResult = (GeoCodeResult) msg.obj;
            // The needLocate flag tells which address this reply belongs to. It is cleared
            // after the end address is requested, so the next reply is treated as the end point.
            if(routeFragment.needLocate){
                routeFragment.startPos = geoCodeResult.getLocation();
                routeFragment.routeSearcher.geocodeAddress(routeFragment.city, routeFragment.endWord);
                routeFragment.needLocate = false;
            }else{
                routeFragment.endPos = geoCodeResult.getLocation();
                // When one end is "我的位置", myLocation is used for that end instead of the geocoded
                // point. In the end-is-me case, the geocoded endLatLng is passed as the origin.
                routeFragment.routePlanner = new RoutePlanner(routeFragment.handler, routeFragment.getActivity(), routeFragment.city);
                if(routeFragment.startWord.equals("我的位置"))
                    routeFragment.routePlanner.searchRoute(routeFragment.myLocation, routeFragment.endPos, routeFragment.mapType);
                else if(routeFragment.endWord.equals("我的位置"))
                    routeFragment.routePlanner.searchRoute(routeFragment.endPos, routeFragment.myLocation, routeFragment.mapType);
                else
                    routeFragment.routePlanner.searchRoute(routeFragment.startPos, routeFragment.endPos, routeFragment.mapType);
            }
        }else{
            // Location and planner errors fall through to here. Any other message is silently
            // ignored.
            LocationHelper locationHelper = routeFragment.locationHelper;
            if(what== LocationHelper.MSG_LOCATION_OK){
                routeFragment.myLocation = locationHelper.getLatLng();
            }else if(msg.what == RoutePlanner.ERROR_WHAT){
                routeFragment.loadingDialog.show("抱歉，未检索到数据", routeFragment.getActivity());
            }
        }
    }
}
