/*
 * Receives PoiSearcher results for SmartBusStationActivity. On MSG_POI_OK it ends the list
 * refresh, stores the result list in the activity and builds the station names. On MSG_POI_FAIL it
 * ends the refresh and shows the no-data layout. Any other message code changes nothing.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.baidumap.route.PoiSearcher;

import java.util.ArrayList;

class SmartBusStationHandler extends Handler {
	final SmartBusStationActivity activity;

	SmartBusStationHandler(SmartBusStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == PoiSearcher.MSG_POI_OK) {
			// Pull-to-refresh is turned off after the first answer, so pulling the list does not
			// rerun the search.
			activity.busListView.setCanRefresh(false);
			activity.busListView.onRefreshComplete();
			// Assumes the searcher sends an ArrayList of PoiInfo as obj.
			activity.poiList = (ArrayList<PoiInfo>) msg.obj;
			activity.loadStationNames();
		} else if (msg.what == PoiSearcher.MSG_POI_FAIL) {
			activity.busListView.setCanRefresh(false);
			activity.busListView.onRefreshComplete();
			activity.showNoData();
		}

	}

}
