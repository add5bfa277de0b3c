package com.eldero.android.product.application.control.receiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * Bound service that watches connectivity broadcasts through NetworkStateReceiver and reports
 * each change to the listener the bound fragment sets.
 */
public class NetworkStateService extends Service {

	/** Told whether the network is available each time the connectivity changes. */
	public interface NetworkListener {
		void onNetworkChanged(boolean isConnected);
	}

	public class NetworkBinder extends Binder {
		public NetworkStateService getService() {
			return NetworkStateService.this;
		}
	}

	NetworkListener listener;
	private NetworkStateReceiver receiver;
	private final NetworkBinder binder = new NetworkBinder();

	public void setNetworkListener(NetworkListener listener) {
		this.listener = listener;
	}

	/** Adds a listener next to the one already set; both are told of each change. */
	public void addNetworkListener(final NetworkListener added) {
		final NetworkListener previous = listener;
		if (previous == null) {
			listener = added;
			return;
		}
		listener = new NetworkListener() {
			@Override
			public void onNetworkChanged(boolean isConnected) {
				previous.onNetworkChanged(isConnected);
				added.onNetworkChanged(isConnected);
			}
		};
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new NetworkStateReceiver(this);
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
