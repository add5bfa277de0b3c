/*
 * On ACTION_DOWN, resets the shared manager's control timer with the usual cancel and
 * refreshAll(5000) pair. Other touch actions are ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;

/**
 * A touch on the route info panel brings the controls back for another 5000 ms, as the control
 * buttons do; the touch itself is left to the panel.
 */
class RouteInfoTouchListener implements View.OnTouchListener {

    final GuideInfoView owner;

    RouteInfoTouchListener(GuideInfoView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RouteGuideViewManager.getInstance().cancelDelayedRunnable();
            RouteGuideViewManager.getInstance().refreshAll(5000);
        }
        // Returning false leaves the event unconsumed, so the panel's own touch handling still
        // runs.
        return false;
    }
}
