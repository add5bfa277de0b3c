/*
 * Binds InfoListFragment2 to NetworkStateService. On connection it stores the service on the
 * fragment and registers a NetworkStateCallback, which is kept in listener.
 */
package com.eldero.android.product.components.infolist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection2 implements ServiceConnection {

	final InfoListFragment2 fragment;
	NetworkStateService.NetworkListener listener;
	
	NetworkServiceConnection2(InfoListFragment2 infolistfragment2) {
		fragment = infolistfragment2;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		fragment.networkService = ((NetworkStateService.NetworkBinder) binder).getService();
		// If the binder yields no service, no callback is registered and listener stays null.
		if (fragment.networkService == null) {
			return;
		}
		listener = new NetworkStateCallback(this);
		fragment.networkService.setNetworkListener(listener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
