/*
 * Toggles the photo viewer's top and bottom bars on a confirmed single tap, with the bottom bar's
 * visibility serving as the state for both. Showing sets both bars VISIBLE and plays the enter
 * animations, and hiding sets them GONE and plays the exit animations.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 类描述:   单击时切换顶部和底部栏的显示
 */

class PhotoTapListener extends GestureDetector.SimpleOnGestureListener {

    final VipChat_Photo activity;

    PhotoTapListener(VipChat_Photo activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Only the bottom bar is tested, so both bars must change together or they fall out of
        // step.
        if (activity.bottomLayout.getVisibility() == View.GONE) {
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.topLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_enter));
            activity.topLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_enter));
        } else {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.topLayout.setVisibility(View.GONE);
            activity.bottomLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bootom_view_exit));
            activity.topLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.top_view_exit));
        }
        // Returning true marks the tap as consumed.
        return true;
    }

}
