/*
 * Handles messages on the looper it was created on and drives two manager updates. One is a
 * countdown that reposts itself and rewrites the exit dialog's text each second until it times
 * out. The other is a lane view update built from a message's two integer arguments.
 */
package com.baidu.navisdk.ui.routeguide.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * The manager's handler. Message 1 is a tick of the end-of-navigation countdown started by
 * onEnterState: the dialog counts down once a second and times out at 0. Message 2 is the second
 * pass of hiding an assist icon (arg1 the assist type, arg2 its speed), sent by AssistGuideView.
 */
class GuideHandler extends Handler {
    final RouteGuideViewManager manager;

    GuideHandler(RouteGuideViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Once the dialog is gone, returning here skips the repost, so no further ticks come.
            if (manager.exitDialog == null) {
                return;
            }
            manager.exitCountdown--;
            // With exitCountdown at 3, the first two ticks show 2 and then 1. The third tick
            // reaches 0, dismisses the dialog and calls onExitTimeout.
            if (manager.exitCountdown > 0) {
                String message;
                // When pRGLocateMode is 2 the other string resource is used. Both take the
                // remaining count as their format argument.
                if (BNavConfig.pRGLocateMode == 2) {
                    message = JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_demo_over, manager.exitCountdown);
                } else {
                    message = JarUtils.getResources().getString(R.string.nsdk_string_rg_nav_gps_over, manager.exitCountdown);
                }
                if (manager.exitDialogText != null) {
                    manager.exitDialogText.setText(message);
                }
                // The dialog's own message is updated even when exitDialogText is null.
                manager.exitDialog.setContentMessage(message);
                sendEmptyMessageDelayed(1, 1000L);
            } else {
                manager.dismissExitDialog();
                manager.onExitTimeout();
            }
        } else if (msg.what == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("updatetype", 3);
            bundle.putInt("assisttype", msg.arg1);
            bundle.putInt("speed", msg.arg2);
            manager.updateLaneView(bundle);
        }
        super.handleMessage(msg);
    }
}
