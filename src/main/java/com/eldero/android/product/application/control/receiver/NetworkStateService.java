package com.eldero.android.product.application.control.receiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that watches connectivity broadcasts through NetworkStateReceiver and reports
 * each change to the listener that each bound fragment sets, until the fragment removes it.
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

	/** One a bound list: every list of a channel's pager binds this one service. */
	final List<NetworkListener> listeners = new ArrayList<NetworkListener>();
	private NetworkStateReceiver receiver;
	private final NetworkBinder binder = new NetworkBinder();

	/** Sets a bound fragment's listener; those of the other bound fragments are told too. */
	public void setNetworkListener(NetworkListener listener) {
		listeners.add(listener);
	}

	/** Adds a listener next to those already set; all are told of each change. */
	public void addNetworkListener(NetworkListener added) {
		listeners.add(added);
	}

	/** Removes a listener set before, as its fragment is destroyed. */
	public void removeNetworkListener(NetworkListener listener) {
		listeners.remove(listener);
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
