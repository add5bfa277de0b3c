/*
 * A runnable whose only step is saveRouteHistory, so the saving happens on whatever thread runs
 * it.
 */
package com.baidu.navisdk.ui.routeguide.controller;

/**
 * Started by prepareRouteGuide: saves the route's nodes as the continue-navigation history.
 */
class RouteNodeThread implements Runnable {
    final RouteGuideViewManager manager;

    RouteNodeThread(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.saveRouteHistory();
    }
}
