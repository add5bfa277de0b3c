/*
 * Background step that unzips and parses the current batch, then advances listIndex.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

class NextDownloadThread extends Thread {

    final OfflineListHandler list;

    NextDownloadThread(OfflineListHandler list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.list.unzipAndParse(list.list.currentBooks);
        // The index moves only after unzipping ends. DownloadTimerTask reads listIndex to pick the
        // next book.
        list.list.listIndex++;
    }
}
