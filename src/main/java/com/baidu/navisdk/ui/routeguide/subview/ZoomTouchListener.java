/*
 * Removes any pending message 8 from the panel's hideHandler on every touch action (down, move and
 * up alike). It returns false, so the click listener still fires.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a zoom or full-view button cancels a pending hide of the zoom buttons; the touch
 * itself goes on to the click listener.
 */
class ZoomTouchListener implements View.OnTouchListener {
    final ZoomButtonPanel owner;

    ZoomTouchListener(ZoomButtonPanel panel) {
        this.owner = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hideHandler.removeMessages(8);
        return false;
    }
}
