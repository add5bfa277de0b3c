/*
 * Album button handler: closes the dialog first, then asks the dialog's picker to open the album
 * with TYPE_ALBUM as the request type.
 */
package com.eldero.android.product.widget;

import android.view.View;

/**
 * 点击相册选择的事件监听器。
 */
class AlbumListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    AlbumListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.mediaPicker.openAlbum(MediaChooseDialog.TYPE_ALBUM);
    }
}
