/*
 * Passes a tap on the confirm button straight to the manager's onExitConfirm, with no checks or
 * state of its own.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * The confirm button of the exit dialog: navigation is left.
 */
class ExitConfirmListener implements BNDialog.OnNaviClickListener {
    final RouteGuideViewManager manager;

    ExitConfirmListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        manager.onExitConfirm();
    }
}
