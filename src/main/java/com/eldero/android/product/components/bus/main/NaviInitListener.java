package com.eldero.android.product.components.bus.main;

import com.baidu.navisdk.BNaviEngineManager;

/**
 * Sets initialized only on success. Starting and failing leave the flag as it was.
 */
class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener{

    final BusTransferFragment routeFragment;

    NaviInitListener(BusTransferFragment routeFragment){
        this.routeFragment = routeFragment;
    }

    @Override
    public void engineInitSuccess() {
        routeFragment.initialized = true;
    }

    @Override
    public void engineInitStart() {
    }

    @Override
    public void engineInitFail() {
    }
}
