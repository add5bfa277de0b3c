/*
 * Gesture callback whose scroll result marks a movement as vertical.
 */
package com.eldero.android.platform.thirdgit.pullToRefresh;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Claims a scroll for PushRefreshListView only when it is more vertical than horizontal, so a
 * sideways swipe still reaches the pager around the list.
 */
class PullGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Ties count as vertical: a step of 5 across and 5 down returns true.
        return Math.abs(distanceY) >= Math.abs(distanceX);
    }
}
