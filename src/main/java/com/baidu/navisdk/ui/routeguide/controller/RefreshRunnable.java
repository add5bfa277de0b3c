/*
 * Calls setNetRefresh(true) when run. It keeps no state, so each post turns the button back on
 * once.
 */
package com.baidu.navisdk.ui.routeguide.controller;

/**
 * Posted by delayRefresh: when the delay has passed the net-refresh button is offered again.
 */
class RefreshRunnable implements Runnable {
    final RouteGuideViewManager manager;

    RefreshRunnable(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.setNetRefresh(true);
    }
}
