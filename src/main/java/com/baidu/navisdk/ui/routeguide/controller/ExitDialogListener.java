/*
 * Exit handler for the countdown dialog.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * The exit button of the end-of-navigation dialog: the countdown stops and the exit is confirmed.
 */
class ExitDialogListener implements BNDialog.OnNaviClickListener {
    final RouteGuideViewManager manager;

    ExitDialogListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        // Removing pending message 1 first stops GuideHandler's countdown ticks, so no timeout
        // fires after the exit has been chosen.
        manager.handler.removeMessages(1);
        manager.onExitConfirm();
    }
}
