package com.eldero.android.product.application.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldero.android.common.util.NetworkUtils2;

/**
 * Reports network availability to the service's listener. With no listener set, broadcasts are
 * dropped.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	final NetworkStateService service;
	NetworkStateReceiver(NetworkStateService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (service.listener == null) {
			return;
		}
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			service.listener.onNetworkChanged(false);
		} else {
			service.listener.onNetworkChanged(true);
		}
	}

}
