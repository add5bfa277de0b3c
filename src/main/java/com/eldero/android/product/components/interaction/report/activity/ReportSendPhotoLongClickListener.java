/*
 * Long-pressing the photo preview removes the photo attachment, hides the preview area unless
 * audio remains, and makes video uploadable again. Returning false leaves the long press
 * unconsumed.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportSendPhotoLongClickListener implements View.OnLongClickListener {

    final ReportSendActivity activity;

    ReportSendPhotoLongClickListener(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.audioFile == null) {
            activity.showfile.setVisibility(View.GONE);
        }
        activity.imgFilename.setVisibility(View.GONE);
        activity.photoFile = null;
        activity.videoUpload.setClickable(true);
        return false;
    }
}
