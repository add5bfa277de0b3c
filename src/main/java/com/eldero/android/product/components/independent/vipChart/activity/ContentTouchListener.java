/*
 * On each touch over the content, recomputes the activity's offsets and, once the pager has
 * scrolled up to the header, hands touch interception back to the drag layout and marks it
 * collapsed.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 类描述:   触摸监听
 */

 class ContentTouchListener implements View.OnTouchListener {

    final VipContentActivity activity;

    ContentTouchListener(VipContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.computeOffsets();
        if (activity.viewPagerY <= activity.headerHeight) {
            activity.dragLayout.setInterceptTouch(true);
            activity.dragLayout.setExpandable(false);
            activity.expanded = false;
        }
        // Returning false lets the touched view still handle the event.
        return false;
    }
}
