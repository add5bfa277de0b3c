/*
 * Record-video button handler: dismisses the dialog, then asks the picker to record video with
 * request type TYPE_TAKE_VIDEO.
 */
package com.eldero.android.product.widget;

import android.view.View;

class TakeVideoListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    TakeVideoListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.mediaPicker.takeVideo(MediaChooseDialog.TYPE_TAKE_VIDEO);
    }
}
