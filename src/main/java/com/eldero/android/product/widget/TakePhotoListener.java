/*
 * Take-photo button handler: dismisses the dialog, then asks the picker to take a photo with
 * request type TYPE_TAKE_PHOTO.
 */
package com.eldero.android.product.widget;

import android.view.View;

/**
 * 点击拍照的事件监听器。
 */
class TakePhotoListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    TakePhotoListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.mediaPicker.takePhoto(MediaChooseDialog.TYPE_TAKE_PHOTO);
    }
}
