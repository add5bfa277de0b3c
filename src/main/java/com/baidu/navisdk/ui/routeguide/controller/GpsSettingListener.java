/*
 * Opens the system location settings screen when the manager has an activity to start it from,
 * then dismisses the GPS dialog either way.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.content.Intent;
import android.provider.Settings;

import com.baidu.navisdk.ui.widget.BNDialog;

/**
 * The settings button of the GPS dialog opens the system location settings.
 */
class GpsSettingListener implements BNDialog.OnNaviClickListener {
    final RouteGuideViewManager manager;

    GpsSettingListener(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        if (manager.activity != null) {
            manager.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        // This runs even without an activity, so the dialog never stays up after this button is
        // tapped.
        manager.dismissGpsSettingDialog();
    }
}
