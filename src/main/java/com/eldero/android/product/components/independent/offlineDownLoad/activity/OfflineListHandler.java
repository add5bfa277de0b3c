/*
 * Main-thread message hub for OfflineMyList's download flow. Message codes from the download
 * workers update shared fields on the activity and its static flags, then redraw the progress
 * views and rebuild the list adapter from resourceDao. Code 707 starts a single-book download.
 * Code 101 updates progress. Code 202 finishes one item, starts the unzip thread and the 100 ms
 * DownloadTimerTask that launches the next. Codes 999, 0 and 302 end the download and clear the
 * flags.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.offline.adapter.OfflineMyListAdapter;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.shelf.entity.BookExtra;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

class OfflineListHandler extends Handler {

    final OfflineMyList list;

    OfflineListHandler(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 stops every download flag, hides the progress views and shows the bad-network
        // toast.
        if (msg.what == 0) {
            OfflineMyList.isDownloading = false;
            OfflineMyList.isDownloadingAll = false;
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            ToastUtil.getInstance().show(list.getString(R.string.bad_net), list);
        } else if (msg.what == 101) {
            // Progress updates are skipped while the download is paused.
            if (list.isPaused) {
                return;
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            // Percentage with at most two decimals. For example, 512 of 2048 bytes gives 25, and 1
            // of 3 gives 33.33.
            list.statusCode = numberFormat.format((double) list.downloadedBytes / list.totalBytes * 100.0);
            // The progress bar maximum is totalBytes cast to int.
            list.downloadProgress.setMax((int) list.totalBytes);
            list.downloadProgress.setProgress(list.downloadedBytes);
            list.downloadPro.setText(list.statusCode + "%");
            list.downloadText.setText("正在下载：" + list.currentBooks.get(list.listIndex).getPublisher());
            // The int sum is evaluated before the string is joined. For example, listIndex 0 with
            // totalCount 3 shows "1 / 3".
            list.downloadNo.setText(list.listIndex + 1 + " / " + list.totalCount);
        } else if (msg.what == 100) {
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            list.updateButton.setVisibility(View.GONE);
            OfflineMyList.isDownloadingAll = false;
            // pageLimit counts the outstanding code 100 messages. Only the one that brings it to 0
            // dismisses the dialog, cancels timer and rebuilds the list. For example, with 2, the
            // second message does it.
            list.pageLimit--;
            if (list.pageLimit == 0) {
                list.loadingDialog.dismiss();
                list.timer.cancel();
                list.setupAdapter();
                list.popWin.setVisibility(View.GONE);
            }
        } else if (msg.what == 999) {
            // isWifiOnly is set by the single-book path (code 707). There the list is reloaded
            // directly. For a download-all, the zip times from backupList are written first.
            if (OfflineMyList.isWifiOnly) {
                list.allBooks = list.resourceDao.getSelectedList();
                list.setupAdapter();
            } else if (OfflineMyList.isDownloadingAll) {
                OfflineMyList.isDownloadingAll = false;
                OfflineResourceDao dao = new OfflineResourceDao(list);
                dao.updateZipTime(list.backupList);
                list.allBooks = list.resourceDao.getSelectedList();
                list.setupAdapter();
            }
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            list.isDownloadingNow = false;
            OfflineMyList.isDownloading = false;
            // Cancelling retryTimer stops the DownloadTimerTask polling that code 202 scheduled.
            list.retryTimer.cancel();
            list.allBooks = list.resourceDao.getSelectedList();
            list.adapter = new OfflineMyListAdapter(list.allBooks, list, list.handler, true);
            list.listView.setAdapter(list.adapter);
        } else if (msg.what == 202) {
            if (OfflineMyList.isWifiOnly) {
                // In single-book mode, the remark is copied from the backup entry at scrollPos,
                // which code 707 set from arg1.
                list.currentBooks.get(list.listIndex).setRemark(list.backupList.get(list.scrollPos).getRemark());
                list.resourceDao.updateZipTime(list.currentBooks);
            }
            // Byte counters are reset so the next item's progress starts from zero.
            list.downloadedBytes = 0;
            list.totalBytes = 0;
            list.downloadText.setText("下载完成");
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            // The completion date is formatted as yyyy-MM-dd and stored in the record's thumbnail
            // field before it is saved.
            list.pendingInfo = fmt.format(new Date());
            list.currentBooks.get(list.listIndex).setThumbnail(list.pendingInfo);
            list.resourceDao.insertIfAbsent(list.currentBooks.get(list.listIndex));
            list.resourceDao.updatePublishTime(list.currentBooks.get(list.listIndex).getTitle(),
                    list.currentBooks.get(list.listIndex).getThumbnail());
            list.listView.setSelection(list.listIndex);
            // Unzipping runs off the main thread. That thread advances listIndex when it finishes.
            new NextDownloadThread(this).start();
            // Polls every 100 ms after a 100 ms delay. Each tick starts the next book once isDone
            // is set and listIndex < totalCount.
            list.retryTimer.schedule(new DownloadTimerTask(this), 100, 100);
            list.allBooks = list.resourceDao.getSelectedList();
            list.adapter = new OfflineMyListAdapter(list.allBooks, list, list.handler, OfflineMyList.canResume);
            list.listView.setAdapter(list.adapter);
        } else if (msg.what == 212) {
            // msg.obj must be an ArrayList of BookExtra. It is kept as backupList for later code
            // 202 and code 999 handling.
            list.backupList = (ArrayList<BookExtra>) msg.obj;
            list.allBooks.clear();
            list.allBooks.addAll(list.resourceDao.getSelectedList());
            list.adapter = new OfflineMyListAdapter(list.allBooks, list, list.handler, true);
            list.listView.setAdapter(list.adapter);
            list.tempBooks.clear();
            for (int i = 0; i < list.allBooks.size(); i++) {
                // Books whose page count field is the string "1" are collected into tempBooks.
                boolean pending = "1".equals(list.allBooks.get(i).getPageCount());
                if (pending) {
                    list.tempBooks.add(list.allBooks.get(i));
                }
            }
            list.collectMissingThumbs();
            if (list.extraList.size() > 0) {
                if (list.tempBooks.size() > 0) {
                    for (int i = 0; i < list.extraList.size(); i++) {
                        for (int j = 0; j < list.tempBooks.size(); j++) {
                            if (!list.tempBooks.get(j).getTitle().equals(list.extraList.get(i).getTitle())) {
                                list.tempBooks.add(list.extraList.get(i));
                            }
                        }
                    }
                } else {
                    list.tempBooks.addAll(list.extraList);
                }
            }
            // The update button is shown only when tempBooks ends up non-empty.
            if (list.tempBooks.size() > 0) {
                list.updateButton.setVisibility(View.VISIBLE);
            } else {
                list.updateButton.setVisibility(View.GONE);
            }
        } else if (msg.what == 707) {
            // arg1 carries the row position, which is later used to index backupList.
            list.tempBook = (BookExtra) msg.obj;
            list.scrollPos = msg.arg1;
            list.selectedBooks.clear();
            list.selectedBooks.add(list.tempBook);
            if (list.selectedBooks.size() > 0) {
                OfflineMyList.isDownloading = true;
                OfflineMyList.canResume = true;
                OfflineMyList.isWifiOnly = true;
                // Each single-book start gets a fresh Timer, because a Timer that was cancelled
                // cannot schedule again.
                list.retryTimer = new Timer();
                list.listIndex = 0;
                list.isDownloadingNow = false;
                list.isPaused = false;
                list.isDone = false;
                list.isCancelled = false;
                list.keepRunning = true;
                OfflineMyList.loadingAnimEnabled = true;
                list.statusCode = "0";
                list.downloadedBytes = 0;
                list.totalCount = 0;
                list.downloadNo.setText("");
                list.downloadText.setText("");
                list.downloadPro.setText("");
                list.downloadStateLayout.setVisibility(View.GONE);
                list.popWin.setVisibility(View.GONE);
                // toggleDownload is called before totalCount and currentBooks are assigned from
                // selectedBooks.
                list.toggleDownload(list.selectedBooks);
                list.totalCount = list.selectedBooks.size();
                list.currentBooks = list.selectedBooks;
            }
        } else if (msg.what == 301) {
        } else if (msg.what == 302) {
            // Code 302 ends the download like code 0 does, but shows the invalid or damaged zip
            // toast and reloads the list.
            OfflineMyList.isDownloading = false;
            OfflineMyList.isDownloadingAll = false;
            list.downloadExplode.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
            ToastUtil.getInstance().show("压缩文件不合法,可能被损坏!", list);
            OfflineMyList.canResume = true;
            list.allBooks = list.resourceDao.getSelectedList();
            list.setupAdapter();
        }
        super.handleMessage(msg);
    }
}
