/*
 * When run, hides the manager's road condition view. If the manager has no such view yet, the run
 * does nothing, so an early post is harmless.
 */
package com.baidu.navisdk.ui.routeguide.controller;

/**
 * Posted by refreshAll: once the delay passes without another control being used, the control
 * panel that refreshAll showed is hidden again.
 */
class DelayedRunnable implements Runnable {
    final RouteGuideViewManager manager;

    DelayedRunnable(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.roadConditionView != null) {
            manager.roadConditionView.hide();
        }
    }
}
