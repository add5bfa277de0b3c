/*
 * Reads the static RGSimpleGuideModel.sSimpleGuideBundle when it runs, not when it is posted. Each
 * run therefore draws the bundle as it is at that moment.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;

/**
 * Run on the UI thread by postUiUpdate: redraws the guide panel from the latest guide values.
 */
class UiRunnable implements Runnable {
    final RouteGuideViewManager manager;

    UiRunnable(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updateMainView(RGSimpleGuideModel.sSimpleGuideBundle);
    }
}
