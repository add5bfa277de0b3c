package com.eldero.android.product.application.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldero.android.common.util.NetworkUtils2;

/**
 * Reports network availability to each of the service's listeners. With no listener set,
 * broadcasts are dropped.
 */
class NetworkStateReceiver extends BroadcastReceiver {

	final NetworkStateService service;
	NetworkStateReceiver(NetworkStateService service){
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean available = NetworkUtils2.isNetworkAvailable(context);
		for (NetworkStateService.NetworkListener listener : service.listeners) {
			listener.onNetworkChanged(available);
		}
	}

}
