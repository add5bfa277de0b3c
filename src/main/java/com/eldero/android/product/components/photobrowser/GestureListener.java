/*
 * Toggles the photo viewer's top and bottom bars on a confirmed single tap, reading and writing
 * the bar views that PhotoBrowserFragment exposes as package fields.
 */
package com.eldero.android.product.components.photobrowser;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.jsrs.jmportal.activity.R;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoBrowserFragment owner;

    GestureListener(PhotoBrowserFragment photoBrowserFragment) {
        owner = photoBrowserFragment;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // The bottom bar's visibility alone decides the direction, so both bars are shown or
        // hidden together, and each change plays the matching enter or exit animation.
        if (owner.bottomLayout.getVisibility() == View.GONE) {
            owner.bottomLayout.setVisibility(View.VISIBLE);
            owner.topLayout.setVisibility(View.VISIBLE);
            owner.bottomLayout.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.bootom_view_enter));
            owner.topLayout.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.top_view_enter));
        } else {
            owner.bottomLayout.setVisibility(View.GONE);
            owner.topLayout.setVisibility(View.GONE);
            owner.bottomLayout.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.bootom_view_exit));
            owner.topLayout.startAnimation(AnimationUtils.loadAnimation(owner.getActivity(), R.anim.top_view_exit));
        }
        // Returning true marks the tap as consumed.
        return true;
    }
}
