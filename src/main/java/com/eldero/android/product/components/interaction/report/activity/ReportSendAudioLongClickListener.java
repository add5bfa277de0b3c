/*
 * Long-pressing the audio preview removes the audio attachment, hides the preview area unless a
 * photo remains, and makes video uploadable again. Returning false leaves the long press
 * unconsumed.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

// 长按监听器
class ReportSendAudioLongClickListener implements View.OnLongClickListener {

    final ReportSendActivity activity;

    ReportSendAudioLongClickListener(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.photoFile == null) {
            activity.showfile.setVisibility(View.GONE);
        }
        activity.audioFilename.setVisibility(View.GONE);

        activity.videoUpload.setClickable(true);
        activity.audioFile = null;
        return false;
    }
}
