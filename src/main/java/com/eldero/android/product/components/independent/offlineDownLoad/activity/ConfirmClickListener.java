/*
 * Dialog button handler that, when confirmed, starts the download toggle on the books held in
 * OfflineMyList.pendingBooks.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final OfflineMyList list;

    ConfirmClickListener(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored, so any button routed here starts the download.
        list.toggleDownload(list.pendingBooks);
    }
}
