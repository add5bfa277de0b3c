/*
 * Closes the RsMyComplaint screen with a slide-to-the-right animation when its close button is
 * tapped.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 关闭按钮
 */
class RsMyComplaintCloseListener implements View.OnClickListener {
    final RsMyComplaint complaint;

    RsMyComplaintCloseListener(RsMyComplaint complaint) {
        this.complaint = complaint;
    }

    @Override
    public void onClick(View v) {
        // overridePendingTransition must follow finish so the custom animation replaces the
        // default exit transition.
        complaint.finish();
        complaint.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }
}
