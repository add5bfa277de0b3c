/*
 * Local video button handler: dismisses the dialog, then asks the picker to open local video with
 * TYPE_LOCAL_VIDEO.
 */
package com.eldero.android.product.widget;

import android.view.View;

class LocalVideoListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    LocalVideoListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.mediaPicker.openLocalVideo(MediaChooseDialog.TYPE_LOCAL_VIDEO);
    }
}
