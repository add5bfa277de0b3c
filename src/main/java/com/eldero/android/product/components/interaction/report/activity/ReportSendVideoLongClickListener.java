/*
 * Long-pressing the video preview removes the video attachment and hides the whole preview area
 * without checking the other attachments. It then re-enables the photo and audio buttons;
 * returning false leaves the long press unconsumed.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportSendVideoLongClickListener implements View.OnLongClickListener {

    final ReportSendActivity activity;

    ReportSendVideoLongClickListener(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showfile.setVisibility(View.GONE);
        activity.videoFilename.setVisibility(View.GONE);

        activity.recordUpload.setClickable(true);
        activity.imageUpload.setClickable(true);

        activity.videoFile = null;
        return false;
    }
}
