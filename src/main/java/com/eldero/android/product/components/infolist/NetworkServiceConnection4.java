/*
 * On binding, it stores the NetworkStateService on the fragment and registers a
 * NetworkStateListener2 for connectivity changes.
 */
package com.eldero.android.product.components.infolist;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection4 implements ServiceConnection {
    final StaggeredInfoListFragment owner;
    NetworkStateService.NetworkListener listener;

    NetworkServiceConnection4(StaggeredInfoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes the binder is NetworkStateService's NetworkBinder.
        owner.networkService = ((NetworkStateService.NetworkBinder) binder).getService();
        if (owner.networkService == null) {
            return;
        } else {
            // Kept in a field so the same listener instance stays reachable after registration.
            listener = new NetworkStateListener2(this);
            owner.networkService.setNetworkListener(listener);
            return;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
