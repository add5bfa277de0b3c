/*
 * Cancel-button listener with an empty click handler, so a tap changes no manager state and
 * guidance keeps running.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * The cancel button of the exit dialog: the dialog closes itself and guidance goes on.
 */
class ExitCancelListener implements BNDialog.OnNaviClickListener {
    final RouteGuideViewManager manager;

    ExitCancelListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
    }
}
