/*
 * On each ACTION_DOWN, cancels the pending delayed hide and restarts the refresh with 5000. Move
 * and up events change nothing.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the guidance screen shows the controls for another 5000 ms; the touch goes on to
 * the views below.
 */
class TouchListener implements View.OnTouchListener {
    final RouteGuideViewManager manager;

    TouchListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            manager.cancelDelayedRunnable();
            manager.refreshAll(5000);
        }
        // Returning false leaves the event unconsumed, so the views underneath still receive it.
        return false;
    }
}
