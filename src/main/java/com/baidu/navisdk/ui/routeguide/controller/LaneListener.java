/*
 * Answers an assist update by cancelling the pending delayed hide and then calling
 * refreshAll(5000): the same two steps, in the same order, as a touch on the guidance screen.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.routeguide.subview.AssistGuideView;

/**
 * Told when the assist view's switch is closed; like the control buttons, this restarts the
 * 5000 ms refresh of the controls.
 */
class LaneListener implements AssistGuideView.AssistListener {
    final RouteGuideViewManager manager;

    LaneListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAssistUpdate() {
        manager.cancelDelayedRunnable();
        manager.refreshAll(5000);
    }
}
