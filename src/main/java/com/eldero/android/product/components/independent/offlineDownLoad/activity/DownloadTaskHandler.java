/*
 * Handles the two stop messages for a download task on the Looper it is given. Message code 111
 * and code 222 have the same effect: they clear OfflineMyList.keepRunning and hide the download
 * progress views.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class DownloadTaskHandler extends Handler {

    final OfflineMyList.DownloadTask ownerAsyncTask;
    final OfflineMyList list;

    DownloadTaskHandler(OfflineMyList.DownloadTask task, Looper looper, OfflineMyList list) {
        // Messages run on the looper passed in, not on the thread that creates the handler.
        super(looper);
        this.ownerAsyncTask = task;
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // No other codes are handled, so they are ignored.
        if (msg.what == 111) {
            list.keepRunning = false;
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
        } else if (msg.what == 222) {
            list.keepRunning = false;
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
        }
    }

}
