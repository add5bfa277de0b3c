/*
 * Hides the list's pop-up window on any touch, without consuming the touch.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.view.MotionEvent;
import android.view.View;

class HideBarTouchListener implements View.OnTouchListener {

    final OfflineMyList list;

    HideBarTouchListener(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (list.popWin.isShown()) {
            list.popWin.setVisibility(View.GONE);
            // Both paths return false, so the touch still reaches the view's normal handling, such
            // as scrolling.
            return false;
        }
        return false;
    }
}
