/*
 * Runs a keyword POI search inside a city, ten results per page, and reports to a Handler. Success
 * posts MSG_POI_OK with the SDK's list of PoiInfo in obj. A null result, RESULT_NOT_FOUND or any
 * other error posts MSG_POI_FAIL. Each searchPoi call initializes the SDK and creates a new
 * PoiSearch that reports back to this object.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.eldero.android.product.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PoiSearcher implements OnGetPoiSearchResultListener {
	public static int MSG_POI_OK = 2222;
	public static int MSG_POI_FAIL = 0;

	private Handler handler;
	private Activity activity;
	private MyApplication app;

	public PoiSearcher(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	private PoiSearch poiSearch = null;
	private List<PoiInfo> results = new ArrayList<PoiInfo>();

	public void searchPoi(int pageNum, String keyword, String city) {
		app = (MyApplication) activity.getApplication();
		SDKInitializer.initialize(app);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		// pageCapacity 10 splits matches into pages of ten; with pageNum 1, the entries after the
		// first ten of the SDK's order are returned.
		poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(
				keyword).pageNum(pageNum).pageCapacity(10));
	}

	public void onGetPoiResult(PoiResult result) {
		// A null result is tested before result.error is read, which keeps the later checks from
		// dereferencing null.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Message message = new Message();
			message.what = MSG_POI_FAIL;
			handler.sendMessage(message);
			return;
		}

		// This branch does not return, but the next check excludes NO_ERROR, so only one message
		// is posted.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			results.clear();
			results = result.getAllPoi();
			Message message = new Message();
			message.what = MSG_POI_OK;
			message.obj = results;
			handler.sendMessage(message);
		}

		// Any other error, an ambiguous keyword included, is reported with the same code as not found.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Message message = new Message();
			message.what = MSG_POI_FAIL;
			handler.sendMessage(message);
		}
	}

	public void onGetPoiDetailResult(PoiDetailResult result) {

	}
	

}
