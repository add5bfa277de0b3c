/*
 * Cancel button handler: only dismisses the dialog, without calling the picker or selecting any
 * media.
 */
package com.eldero.android.product.widget;

import android.view.View;

/**
 * 点击取消的事件监听器。
 */
class CancelListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    CancelListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
