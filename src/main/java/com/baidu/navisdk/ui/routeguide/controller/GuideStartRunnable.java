/*
 * Marks guidance as started before showing the guide info view, so the flag is set even when that
 * view is null.
 */
package com.baidu.navisdk.ui.routeguide.controller;

/**
 * Run 500 ms after startGuide: guidance counts as started and the guide panel shows.
 */
class GuideStartRunnable implements Runnable {
    final RouteGuideViewManager manager;

    GuideStartRunnable(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.guideStarted = true;
        if (manager.guideInfoView != null) {
            manager.guideInfoView.show();
        }
    }
}
