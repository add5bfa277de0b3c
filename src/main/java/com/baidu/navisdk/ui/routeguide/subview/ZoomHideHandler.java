/*
 * Hides the owning panel's zoom-in and zoom-out buttons when a message with what 8 arrives; other
 * messages get only Handler's default handling.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ZoomHideHandler extends Handler {
    final ZoomButtonPanel owner;

    ZoomHideHandler(ZoomButtonPanel panel) {
        this.owner = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            this.owner.zoomInButton.setVisibility(View.GONE);
            this.owner.zoomOutButton.setVisibility(View.GONE);
        }

        super.handleMessage(msg);
    }
}
