/*
 * Keeps a BusTransferFragment reference and receives Baidu LBS auth results, which onAuthResult
 * ignores.
 */
package com.eldero.android.product.components.bus.main;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

class MapAuthListener implements LBSAuthManagerListener{

    final BusTransferFragment routeFragment;

    MapAuthListener(BusTransferFragment routeFragment){
        this.routeFragment = routeFragment;
    }

    @Override
    public void onAuthResult(int i, String s) {
    }
}
