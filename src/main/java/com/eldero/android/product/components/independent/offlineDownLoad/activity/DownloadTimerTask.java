/*
 * Timer tick that starts the next queued download once the previous one is done. Each item is
 * started by one download task.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import java.util.TimerTask;

class DownloadTimerTask extends TimerTask {

    final OfflineListHandler list;

    DownloadTimerTask(OfflineListHandler list) {
        this.list = list;
    }

    @Override
    public void run() {
        // Both conditions must hold: isDone is true and listIndex still points inside
        // currentBooks. For example, with totalCount 3 and listIndex 3 nothing starts.
        if (list.list.isDone) {
            if (list.list.listIndex < list.list.totalCount) {
                // isDone is cleared before execute, so the next 100 ms tick cannot start a second
                // task for the same index.
                list.list.isDone = false;
                list.list.downloadTask = list.list.new DownloadTask(list.list.currentBooks.get(list.list.listIndex));
                list.list.downloadTask.execute();
            }
        }
    }
}
