/*
 * Dispatches asynchronous results to BusNearFragment, telling the searcher's message codes and the
 * location helper's codes apart by msg.what. A failed or successful search ends the list's refresh
 * or load-more state depending on pageNum, and an authorisation error repeats the search. A
 * location fix stores the position and city in shared data, rebuilds the adapter around the new
 * position and searches again.
 */
package com.eldero.android.product.components.bus.main;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.bus.adapter.NearbyStopAdapter;

import java.util.List;

class BusNearHandler extends Handler {
	final BusNearFragment owner;
	
	BusNearHandler(BusNearFragment o) {
		owner = o;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == owner.poiSearcher.MSG_NEARBY_FAIL) {
			if (owner.stations == null || owner.stations.size() == 0)
				owner.showNoData();
			// pageNum 2 means a load-more failed, so further loading is switched off.
			if (owner.pageNum != 2) {
				owner.listView.onRefreshComplete();
			} else {
				owner.listView.setLoadFailed(false);
				owner.listView.onLoadMoreComplete();
				owner.listView.setCanLoadMore(false);
			}
		} else if (msg.what == owner.poiSearcher.MSG_NEARBY_OK) {
			if (owner.pageNum != 1) {
				owner.listView.setLoadFailed(false);
				owner.listView.onLoadMoreComplete();
			} else {
				owner.listView.setCanLoadMore(true);
				owner.listView.onRefreshComplete();
			}
			owner.poiResults = (List<PoiInfo>) msg.obj;
			owner.updateStationList();
		} else if (msg.what == owner.poiSearcher.MSG_AUTH_ERROR)
			owner.searchStations();
		
		if (msg.what == owner.locationHelper.MSG_LOCATION_OK) {
			owner.location = owner.locationHelper.getLatLng();
			owner.city = owner.locationHelper.getCity();
			// 去掉城市名中“市”及其后的部分
			int cityEnd = owner.city.indexOf("市");
			if (cityEnd >= 0) {
				owner.city = owner.city.substring(0, cityEnd);
			}
			owner.app.sharedData.put("city", owner.city);
			owner.app.sharedData.put("latlng", owner.location);
			owner.stationAdapter = new NearbyStopAdapter(owner.stations, owner.getActivity(), owner.location);
			owner.listView.setAdapter(owner.stationAdapter);
			owner.searchStations();
		}
	}
}
