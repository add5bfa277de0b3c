/*
 * Handles confirmed single taps in the photo viewer by toggling the top and bottom bars together,
 * with enter or exit animations. The bottom bar's visibility decides the direction for both bars.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.jsrs.jmportal.activity.R;

class ToggleBarGestureListener extends GestureDetector.SimpleOnGestureListener {

    final OfflinePhoto photo;

    ToggleBarGestureListener(OfflinePhoto photo) {
        this.photo = photo;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // on a single tap, toggle the top and bottom bars
        if (photo.bottomBar.getVisibility() == View.GONE) {
            // Visibility is set before the enter animations start, so the bars are already shown
            // while they animate in.
            photo.bottomBar.setVisibility(View.VISIBLE);
            photo.topBar.setVisibility(View.VISIBLE);
            photo.bottomBar.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.bootom_view_enter));
            photo.topBar.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.top_view_enter));
        } else {
            // Bars are set to GONE first, and the exit animations then play on the hidden views.
            photo.bottomBar.setVisibility(View.GONE);
            photo.topBar.setVisibility(View.GONE);
            photo.bottomBar.startAnimation(AnimationUtils.loadAnimation(photo,
                    R.anim.bootom_view_exit));
            photo.topBar.startAnimation(AnimationUtils.loadAnimation(photo, R.anim.top_view_exit));
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
