/*
 * Looks up a bus or subway line by keyword within one city and reports each stage to the caller's
 * Handler as Messages. searchPoi creates both search objects and starts a city POI search.
 * onGetPoiResult keeps the uids of line-type POIs, posting MSG_POI_FOUND for each one, then calls
 * searchBusLine to fetch the line at lineIndex. onGetBusLineResult posts MSG_BUS_LINE_OK with the
 * full result. A null or failed result at either stage, or a POI page with no line entries, posts
 * MSG_FAIL instead.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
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

public class BusLineSearcher implements OnGetBusLineSearchResultListener,
		OnGetPoiSearchResultListener {
	public static int MSG_BUS_LINE_OK = 1111;
	public static int MSG_POI_FOUND = 4321;
	/**
	 * The value 0 is also the failure code in the geocode, location, nearby and POI searchers.
	 */
	public static int MSG_FAIL = 0;

	private Handler handler;
	private Activity activity;
	private MyApplication app;
	private String city;
	/**
	 * Position in uids of the line to query; it must be less than the number of line POIs found,
	 * because searchBusLine indexes uids with it.
	 */
	private int lineIndex = 0;
	/**
	 * Uids of the bus and subway POIs from the latest POI result; it is cleared on each successful
	 * result so matches never accumulate across searches.
	 */
	private List<String> uids = new ArrayList<String>();

	public BusLineSearcher(String city, Handler handler, Activity activity,
			int lineIndex) {
		this.handler = handler;
		this.activity = activity;
		this.city = city;
		this.lineIndex = lineIndex;
	}

	private PoiSearch poiSearch = null;
	private BusLineSearch busLineSearch = null;

	public void searchPoi(String keyword) {
		app = (MyApplication) activity.getApplication();
		// The SDK is initialized before either search instance is created.
		SDKInitializer.initialize(app);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// The bus line search is only created here, so searchBusLine works only after searchPoi
		// has run.
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);
		poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(
				keyword));
	}

	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Message message = new Message();
			message.what = MSG_FAIL;
			handler.sendMessage(message);
			return;
		} else {
			uids.clear();
			for (PoiInfo info : result.getAllPoi()) {
				if (info.type == PoiInfo.POITYPE.BUS_LINE
						|| info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
					uids.add(info.uid);
					// Sent once per matching POI, so the handler may get several MSG_POI_FOUND
					// messages before the line result; obj is the enum name, for example
					// "SUBWAY_LINE".
					Message message = new Message();
					message.what = MSG_POI_FOUND;
					message.obj = info.type.name();
					handler.sendMessage(message);
				}
			}
			// With no line-type POIs there is nothing to index, so a failure is posted and no line
			// search starts.
			if(uids.size() == 0){
				Message message = new Message();
				message.what = MSG_FAIL;
				handler.sendMessage(message);
				return;
			}else{
				searchBusLine();
			}
		}
	}

	public void searchBusLine() {

		busLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(
				uids.get(lineIndex)));

	}

	public void onGetPoiDetailResult(PoiDetailResult result) {

	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Message message = new Message();
			message.what = MSG_FAIL;
			handler.sendMessage(message);
			return;
		} else {
			Message message = new Message();
			message.what = MSG_BUS_LINE_OK;
			message.obj = result;
			handler.sendMessage(message);
		}
	}
}
