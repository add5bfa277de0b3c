/*
 * Refresh-button click handler: each click asks the shared RouteGuideViewManager to resume the car
 * tip view.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;

class RefreshClickListener implements View.OnClickListener {

    final CarTipView panel;

    RefreshClickListener(CarTipView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
    	RouteGuideViewManager.getInstance().resumeCarTipView();
    }

}
