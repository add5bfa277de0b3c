/*
 * Receives zoom panel actions for the control panel; each action first cancels the view manager's
 * delayed runnable and calls refreshAll with 5000.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class ZoomControlCallback implements ZoomButtonPanel.ZoomActionListener {
    final RouteGuideControlPanel owner;
    
    ZoomControlCallback(RouteGuideControlPanel panel) {
        owner = panel;
    }
    
    @Override
    public void onZoomIn() {
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        // Zoom in and zoom out send the same FSM event, so the state machine cannot tell them
        // apart here.
        RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
    }
    
    @Override
    public void onZoomOut() {
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
    }
    
    /**
     * 全览路线
     */
    @Override
    public void onFullView() {
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        // In SpaceSearch, the full view zooms the map straight to the route bound through the
        // planner instead of sending the FSM event.
        if ("SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            BNRoutePlaner.getInstance().zoomToRouteBound();
        } else {
            RouteGuideFSM.getInstance().run("[一键全览]按钮点击");
        }
    }
}
