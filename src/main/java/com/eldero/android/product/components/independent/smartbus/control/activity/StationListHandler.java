/*
 * Receives PoiSearcher results for SmartBusStationListActivity. MSG_POI_OK stores the result list
 * and builds the station list. Any other message code, not only a failure, hides the list and
 * shows the no-data layout.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.baidumap.route.PoiSearcher;

import java.util.List;

class StationListHandler extends Handler {
	final SmartBusStationListActivity activity;

	StationListHandler(SmartBusStationListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == PoiSearcher.MSG_POI_OK) {
			// Unchecked cast; the searcher's obj is assumed to be a list of PoiInfo.
			activity.poiList = (List) msg.obj;
			activity.buildStationList();
		} else {
			activity.busListView.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}

	}

}
