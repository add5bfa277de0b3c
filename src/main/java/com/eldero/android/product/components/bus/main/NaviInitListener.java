package com.eldero.android.product.components.bus.main;

import com.baidu.navisdk.BNaviEngineManager;

/**
 * Sets naviEngineReady only on success. Starting and failing leave the flag as it was.
 */
class NaviInitListener implements BNaviEngineManager.NaviEngineInitListener{

    final BusTransferFragment routeFragment;

    NaviInitListener(BusTransferFragment routeFragment){
        this.routeFragment = routeFragment;
    }

    @Override
    public void engineInitSuccess() {
        routeFragment.naviEngineReady = true;
    }

    @Override
    public void engineInitStart() {
    }

    @Override
    public void engineInitFail() {
    }
}
