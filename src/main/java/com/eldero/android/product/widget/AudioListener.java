/*
 * Audio button handler: dismisses the dialog first, then asks the picker to record audio using
 * TYPE_AUDIO as the request type.
 */
package com.eldero.android.product.widget;

import android.view.View;

class AudioListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    AudioListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.mediaPicker.recordAudio(MediaChooseDialog.TYPE_AUDIO);
    }
}
