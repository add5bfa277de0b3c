/*
 * Binding callback for NetworkStateService. Once bound, it stores the service on the fragment and
 * registers a NetworkStateChangeListener, so connectivity changes update the fragment's prompt.
 * The listener is kept in a field so the fragment can remove it later.
 */
package com.eldero.android.product.components.infolist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection implements ServiceConnection {
    final InfoListFragment fragment;
    NetworkStateService.NetworkListener listener;

    NetworkServiceConnection(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        fragment.networkService = ((NetworkStateService.NetworkBinder) service).getService();
        // If the binder yields no service, no listener is registered and the connection stays
        // inert.
        if (fragment.networkService == null) {
            return;
        }
        listener = new NetworkStateChangeListener(this);
        fragment.networkService.setNetworkListener(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }
}
