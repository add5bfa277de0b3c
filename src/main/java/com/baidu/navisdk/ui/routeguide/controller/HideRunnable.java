/*
 * Pauses all of the manager's views, but only when the guide info, lane info and road condition
 * views all exist. If any of them is null, the run does nothing.
 */
package com.baidu.navisdk.ui.routeguide.controller;

/**
 * Posted by postDelayedHide after the HUD is chosen: the guide panels and controls make way for
 * the HUD.
 */
class HideRunnable implements Runnable {
    final RouteGuideViewManager manager;

    HideRunnable(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.guideInfoView != null && manager.laneInfoView != null && manager.roadConditionView != null) {
            manager.pauseAllViews();
        }
    }
}
