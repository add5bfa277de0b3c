/*
 * Gets the device position from the Baidu LocationClient with address lookup, requesting a fix
 * every 5000 ms. start() replaces any earlier client and registers a LocationReceiver. Each fix
 * updates city, address and latLng. The first fix with a non-empty city is posted as
 * MSG_LOCATION_OK and stops the client. getLatLng and getCity return the latest fix, or null
 * before any fix arrives.
 */
package com.eldero.android.product.components.baidumap.route;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;

public class LocationHelper {
	private Activity activity;
	public static int MSG_LOCATION_OK = 4444;
	public static int MSG_LOCATION_FAIL = 0;

	private LocationClient locationClient;
	private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private Handler handler;
	/**
	 * This default is always replaced by the constructor's coordType argument.
	 */
	private String coordType = "bd09ll";

	private LatLng latLng;
	private String city;
	private String address;
	
	private LocationReceiver listener;
	public GeofenceClient geofenceClient;
	public Vibrator vibrator;

	public LocationHelper(Activity activity, Handler handler, String coordType) {
		this.activity = activity;
		this.handler = handler;
		this.coordType = coordType;
	}

	private void configureClient() {
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setLocationMode(locationMode);
		locationClientOption.setCoorType(coordType);
		// Fixes repeat every 5000 ms until one carries a city, after which the receiver stops the
		// client.
		locationClientOption.setScanSpan(5000);
		locationClientOption.setIsNeedAddress(true);
		locationClient.setLocOption(locationClientOption);
	}

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fields are updated before the city check, so the getters reflect a fix even when no
			// message is posted for it.
			city = location.getCity();
			address = location.getAddrStr();
			latLng = new LatLng(location.getLatitude(), location.getLongitude());
			if (location.getCity() == null || "".equals(location.getCity())) {
				return;
			}
			Message message = new Message();
			message.obj = location;
			message.what = MSG_LOCATION_OK;
			handler.sendMessage(message);
			// After a successful fix no further updates arrive; call start again for a fresh
			// position.
			locationClient.stop();
		}

	}

	public void start() {
		// The previous client is unregistered and stopped first so that only one receiver delivers
		// fixes.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(listener);
			locationClient.stop();
		}
		locationClient = new LocationClient(activity);
		configureClient();
		listener = new LocationReceiver();
		locationClient.registerLocationListener(listener);
		geofenceClient = new GeofenceClient(activity);
		// "vibrator" is the Context.VIBRATOR_SERVICE name.
		vibrator = (Vibrator) activity.getSystemService("vibrator");
		locationClient.start();
	}
	
	public LatLng getLatLng() {
		return latLng;
	}

	public String getCity() {
		return city;
	}
}
