/*
 * Click handler that resets the shared manager's control timer before toggling traffic.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.controller.RouteGuideViewManager;

/**
 * The real-time traffic (ITS) switch; like the other control-panel buttons it restarts the
 * 5000 ms refresh before toggling.
 */
class ItsSwitchClickListener implements View.OnClickListener {
    final RouteGuideControlPanel host;

    ItsSwitchClickListener(RouteGuideControlPanel panel) {
        this.host = panel;
    }

    @Override
    public void onClick(View v) {
        // The same cancel-then-refresh pair as the touch listeners. It runs first, so the controls
        // get a fresh 5000 ms whatever toggleIts then does.
        RouteGuideViewManager.getInstance().cancelDelayedRunnable();
        RouteGuideViewManager.getInstance().refreshAll(5000);
        host.toggleIts();
    }
}
