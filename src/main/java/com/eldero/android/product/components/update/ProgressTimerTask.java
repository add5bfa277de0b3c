/*
 * Timer job that passes the downloaded byte count to the task while the count does not exceed
 * fileLength; when the length is unknown, and so -1, it passes nothing.
 */
package com.eldero.android.product.components.update;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ApkDownloadTask outer;

    ProgressTimerTask(ApkDownloadTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        if (this.outer.downloadedLength <= this.outer.fileLength) {
            this.outer.reportProgress(new Integer[]{this.outer.downloadedLength});
        }
    }
}
