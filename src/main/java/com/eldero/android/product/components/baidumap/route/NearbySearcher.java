/*
 * Searches for POIs matching a keyword within 1000 of a given point, one result page per call, and
 * reports to a Handler. Success posts MSG_NEARBY_OK with the SDK's List of PoiInfo in obj.
 * KEY_ERROR and PERMISSION_UNFINISHED post MSG_AUTH_ERROR. A null result, RESULT_NOT_FOUND or any
 * other error posts MSG_NEARBY_FAIL. Each searchNearby call initializes the SDK and creates a new
 * PoiSearch that reports back here.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eldero.android.product.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class NearbySearcher implements OnGetPoiSearchResultListener {
	public static int MSG_NEARBY_OK = 5555;
	public static int MSG_NEARBY_FAIL = 0;
	/**
	 * A separate code lets the UI tell a key or permission problem apart from an empty or failed
	 * search.
	 */
	public static int MSG_AUTH_ERROR = 1234;
	private Handler handler;
	private Activity activity;
	private MyApplication app;

	public NearbySearcher(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private PoiSearch poiSearch = null;
	private List<PoiInfo> results = new ArrayList<PoiInfo>();

	public void searchNearby(int pageNum, LatLng location, String keyword) {
		app = (MyApplication) activity.getApplication();
		SDKInitializer.initialize(app);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// The radius is fixed at 1000 (the SDK takes meters) and pageNum picks which page of
		// matches is returned.
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword)
				.location(location).pageNum(pageNum).radius(1000));
	}

	public void onGetPoiResult(PoiResult result) {
		// The checks run in order and each one returns, so exactly one message is posted per
		// result.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Message message = new Message();
			message.what = MSG_NEARBY_FAIL;
			handler.sendMessage(message);
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// The cleared list is replaced by the SDK's own list, which is what the message
			// carries.
			results.clear();
			results = result.getAllPoi();
			Message message = new Message();
			message.what = MSG_NEARBY_OK;
			message.obj = results;
			handler.sendMessage(message);
			return;
		}

		if (result.error == SearchResult.ERRORNO.KEY_ERROR) {
			Message message = new Message();
			message.what = MSG_AUTH_ERROR;
			handler.sendMessage(message);
			return;
		}

		if (result.error == SearchResult.ERRORNO.PERMISSION_UNFINISHED) {
			Message message = new Message();
			message.what = MSG_AUTH_ERROR;
			handler.sendMessage(message);
			return;
		}

		// Any error not matched above, such as a network failure, ends here.
		Message message = new Message();
		message.what = MSG_NEARBY_FAIL;
		handler.sendMessage(message);
	}

	public void onGetPoiDetailResult(PoiDetailResult result) {

	}
}
