/*
 * Cancel-button handler of the GPS dialog. It only asks the manager to dismiss the dialog, the
 * same last step the settings button takes.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * The cancel button of the GPS dialog drops the dialog, so the next request builds a new one.
 */
class GpsCancelListener implements BNDialog.OnNaviClickListener {
    final RouteGuideViewManager manager;

    GpsCancelListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        manager.dismissGpsSettingDialog();
    }
}
