/*
 * Receives the NetworkStateService binding started in checkNetwork. It stores the service on the
 * fragment and registers a NetworkStateListener, and keeps that listener here so that onDestroy
 * can remove it.
 */
package com.eldero.android.product.components.cardlist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection implements ServiceConnection {
    final CardInfoListFragment fragment;
    NetworkStateService.NetworkListener listener;

    NetworkServiceConnection(CardInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.networkService = ((NetworkStateService.NetworkBinder) service).getService();
        // If the binder yields no service, no listener is registered and networkService stays
        // null, so onDestroy skips unbinding.
        if (fragment.networkService == null) {
            return;
        }
        listener = new NetworkStateListener(this);
        fragment.networkService.setNetworkListener(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
