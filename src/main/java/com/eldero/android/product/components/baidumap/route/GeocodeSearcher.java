/*
 * Geocodes a city and address with the Baidu GeoCoder and reports to a Handler. It posts
 * MSG_GEOCODE_OK with the GeoCodeResult in obj, or MSG_GEOCODE_FAIL when the result is null or
 * carries an error. geocodeAddress has to be called to create the coder and register this object
 * as its listener. Reverse geocoding results arrive in an empty callback and are ignored.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eldero.android.product.application.MyApplication;

public class GeocodeSearcher implements OnGetGeoCoderResultListener {

	private Handler handler;
	private Activity activity;
	private GeoCoder geoCoder = null;
	private MyApplication app;

	public static int MSG_GEOCODE_OK = 3333;
	public static int MSG_GEOCODE_FAIL = 0;

	public GeocodeSearcher(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void geocodeAddress(String city, String address) {
		app = (MyApplication) activity.getApplication();
		SDKInitializer.initialize(app);
		// A new GeoCoder is created on each call, each one reporting back to this same listener
		// and handler.
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Message message = new Message();
			message.what = MSG_GEOCODE_FAIL;
			handler.sendMessage(message);
			return;
		} else {
			Message message = new Message();
			message.what = MSG_GEOCODE_OK;
			message.obj = result;
			handler.sendMessage(message);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}

}
