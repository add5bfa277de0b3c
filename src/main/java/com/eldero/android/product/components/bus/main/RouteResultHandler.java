/*
 * Receives route-planning and geocoding messages for a BusQueryFragment and drives a chain:
 * geocode the start word, geocode the end word, then plan a route between the two points. A
 * transit result stops pull-to-refresh on the list and passes the route lines to refreshData. An
 * error stops refreshing and shows the empty state. The useMyLocation flag decides which end a
 * geocode result fills.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.eldero.android.product.components.baidumap.route.GeocodeSearcher;
import com.eldero.android.product.components.baidumap.route.RoutePlanner;

class RouteResultHandler extends Handler {
    final BusQueryFragment fragment;
    RouteResultHandler(BusQueryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg.what == RoutePlanner.TRANSIT_ROUTE_WHAT) {
            fragment.busListView.setCanRefresh(false);
            fragment.busListView.onRefreshComplete();
            // For this what code, msg.obj carries the TransitRouteResult.
            fragment.transitRouteResult = (TransitRouteResult)msg.obj;
            fragment.routeLines = fragment.transitRouteResult.getRouteLines();
            fragment.refreshData();
        } else if (msg.what == GeocodeSearcher.MSG_GEOCODE_OK) {
            GeoCodeResult result = (GeoCodeResult)msg.obj;
            // useMyLocation must be true before the first geocode, or the start result is taken
            // as the end.
            if (fragment.useMyLocation) {
                fragment.startLatLng = result.getLocation();
                // Starts the second geocode, for the end word. Its result arrives as another
                // MSG_GEOCODE_OK and takes the else branch, because the flag is cleared on the
                // next line.
                fragment.routeSearcher.geocodeAddress(fragment.city, fragment.endWord);
                fragment.useMyLocation = false;
            } else {
                fragment.endLatLng = result.getLocation();
                // A new RoutePlanner reports through the fragment's handler, so its transit or
                // error message comes back into this method.
                fragment.locationHelper = new RoutePlanner(fragment.handler, fragment.getActivity(), fragment.city);

                // If the start word is the literal "我的位置", currentLatLng is passed first. If only
                // the end word is, endLatLng goes first and currentLatLng second. Otherwise the
                // two geocoded points go in start, end order.
                if (fragment.startWord.equals("我的位置"))
                    fragment.locationHelper.searchRoute(fragment.currentLatLng, fragment.endLatLng, fragment.mapType);
                else if (fragment.endWord.equals("我的位置"))
                    fragment.locationHelper.searchRoute(fragment.endLatLng, fragment.currentLatLng, fragment.mapType);
                else {
                    fragment.locationHelper.searchRoute(fragment.startLatLng, fragment.endLatLng, fragment.mapType);
                }
            }
        } else if (msg.what == RoutePlanner.ERROR_WHAT) {
            fragment.busListView.setCanRefresh(false);
            fragment.busListView.onRefreshComplete();
            fragment.showNoData();
        }
    }
}
