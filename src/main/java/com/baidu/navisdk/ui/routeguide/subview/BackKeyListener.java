/*
 * Consumes back-key events on the view it is attached to and logs every key event it receives.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.KeyEvent;
import android.view.View;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * 拦截返回键
 */
class BackKeyListener implements View.OnKeyListener {
    final MapOverlayView owner;

    BackKeyListener(MapOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtil.e("RouteGuide", "返回了");
        // Both the down and up back-key events return true; any other key returns false and passes
        // on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
