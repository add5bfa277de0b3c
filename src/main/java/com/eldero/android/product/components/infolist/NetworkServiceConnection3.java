/*
 * Receives the NetworkStateService binder, stores the service in the fragment and registers a
 * NetworkStateListener that keeps the fragment's prompt bar in sync with the network state.
 */
package com.eldero.android.product.components.infolist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection3 implements ServiceConnection {
    final InfoListFragment3 outer;
    /**
     * Kept so the listener can be removed later; it stays null until the service connects.
     */
    NetworkStateService.NetworkListener listener;

    NetworkServiceConnection3(InfoListFragment3 infoListFragment) {
        outer = infoListFragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        outer.networkService = ((NetworkStateService.NetworkBinder) service).getService();
        // A null service skips registering the listener.
        if (outer.networkService == null) {
            return;
        }
        listener = new NetworkStateListener(NetworkServiceConnection3.this);
        outer.networkService.addNetworkListener(listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
