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

/**
 * UI-thread handler for the download list. Each msg.what code drives one download state change.
 */
class OfflineListHandler extends Handler {

    final OfflineMyList list;

    OfflineListHandler(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 is a network failure: clear the global download flags and hide the progress UI.
        if (msg.what == 0) {
            OfflineMyList.downloading = false;
            OfflineMyList.removeRequested = false;
            // 8 is View.GONE.
            list.progressLayout.setVisibility(8);
            list.toolbar.setVisibility(8);
            ToastUtil.getInstance().show(list.getString(R.string.bad_net), list);
        } else if (msg.what == 101) {
            // While paused, progress updates are dropped, so the bar stays frozen.
            if (list.isPaused) {
                return;
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);
            // Percent is progressValue / totalSize * 100, with at most two decimals: 512 of 2048
            // shows "25". If totalSize is 0 the division gives NaN or Infinity, not an exception.
            list.percentText = numberFormat.format((double) list.progressValue / list.totalSize * 100.0);
            list.progressBar.setMax((int) list.totalSize);
            list.progressBar.setProgress(list.progressValue);
            list.percentView.setText(list.percentText + "%");
            list.statusView.setText("正在下载：" + list.downloadQueue.get(list.downloadIndex).getName());
            // Shown as one-based: index 0 of 3 displays "1 / 3".
            list.countView.setText(list.downloadIndex + 1 + " / " + list.downloadCount);
        } else if (msg.what == 100) {
            list.progressLayout.setVisibility(8);
            list.toolbar.setVisibility(8);
            list.selectBar.setVisibility(8);
            OfflineMyList.removeRequested = false;
            // Code 100 counts down pending tasks. Dialog, timer and menu are torn down only when
            // the count reaches exactly 0.
            list.pendingCount--;
            if (list.pendingCount == 0) {
                list.progressDialog.dismiss();
                list.progressTimer.cancel();
                list.finishDownload();
                list.popupMenu.setVisibility(View.GONE);
            }
        } else if (msg.what == 999) {
            // Code 999 ends the whole batch. A removal request first saves serverEntries, then
            // reloads the list.
            if (OfflineMyList.refreshing) {
                list.items = list.dao.clearSelectedList();
                list.refreshItems();
            } else if (OfflineMyList.removeRequested) {
                OfflineMyList.removeRequested = false;
                OfflineResourceDao dao = new OfflineResourceDao(list);
                dao.saveList(list.serverEntries);
                list.items = list.dao.clearSelectedList();
                list.refreshItems();
            }
            list.progressLayout.setVisibility(8);
            list.toolbar.setVisibility(8);
            list.isBusy = false;
            OfflineMyList.downloading = false;
            // A cancelled Timer cannot be reused, which is why code 707 creates a new one.
            list.timer.cancel();
            list.items = list.dao.clearSelectedList();
            list.adapter = new OfflineMyListAdapter(list.items, list, list.handler, true);
            list.listView.setAdapter(list.adapter);
        } else if (msg.what == 202) {
            if (OfflineMyList.refreshing) {
                // On a refresh, the stored version is taken from the server entry at
                // currentPosition before saving.
                list.downloadQueue.get(list.downloadIndex).setVersion(list.serverEntries.get(list.currentPosition).getVersion());
                list.resourceDao.saveList(list.downloadQueue);
            }
            list.progressValue = 0;
            list.totalSize = 0;
            list.statusView.setText("下载完成");
            // Code 202 means one item finished: it is stamped with today's date as yyyy-MM-dd and
            // stored.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            list.currentDate = fmt.format(new Date());
            list.downloadQueue.get(list.downloadIndex).setDate(list.currentDate);
            list.resourceDao.updateEntity(list.downloadQueue.get(list.downloadIndex));
            list.resourceDao.updateDate(list.downloadQueue.get(list.downloadIndex).getId(),
                    list.downloadQueue.get(list.downloadIndex).getDate());
            list.listView.setSelection(list.downloadIndex);
            // The next item starts on a new thread, and a timer polls every 100 ms after a 100 ms
            // delay to launch its task.
            new NextDownloadThread(this).start();
            list.timer.schedule(new DownloadTimerTask(this), 100, 100);
            list.items = list.dao.clearSelectedList();
            list.adapter = new OfflineMyListAdapter(list.items, list, list.handler, OfflineMyList.forceReload);
            list.listView.setAdapter(list.adapter);
        } else if (msg.what == 212) {
            // Code 212 delivers the server list. Items whose state is "1" count as pending.
            list.serverEntries = (ArrayList<BookExtra>) msg.obj;
            list.items.clear();
            list.items.addAll(list.dao.clearSelectedList());
            list.adapter = new OfflineMyListAdapter(list.items, list, list.handler, true);
            list.listView.setAdapter(list.adapter);
            list.pendingItems.clear();
            for (int i = 0; i < list.items.size(); i++) {
                boolean pending = "1".equals(list.items.get(i).getState());
                if (pending) {
                    list.pendingItems.add(list.items.get(i));
                }
            }
            list.updatePendingView();
            if (list.extraItems.size() > 0) {
                if (list.pendingItems.size() > 0) {
                    for (int i = 0; i < list.extraItems.size(); i++) {
                        // An extra item is appended once for every pending entry whose id differs,
                        // so the same extra can be added several times.
                        for (int j = 0; j < list.pendingItems.size(); j++) {
                            if (!list.pendingItems.get(j).getId().equals(list.extraItems.get(i).getId())) {
                                list.pendingItems.add(list.extraItems.get(i));
                            }
                        }
                    }
                } else {
                    list.pendingItems.addAll(list.extraItems);
                }
            }
            // The select bar is shown only while something is pending.
            if (list.pendingItems.size() > 0) {
                list.selectBar.setVisibility(View.VISIBLE);
            } else {
                list.selectBar.setVisibility(View.GONE);
            }
        } else if (msg.what == 707) {
            // Code 707 starts a single-item download. All counters and flags are reset before
            // beginDownload runs.
            list.currentEntity = (BookExtra) msg.obj;
            list.currentPosition = msg.arg1;
            list.selectedItems.clear();
            list.selectedItems.add(list.currentEntity);
            if (list.selectedItems.size() > 0) {
                OfflineMyList.downloading = true;
                OfflineMyList.forceReload = true;
                OfflineMyList.refreshing = true;
                list.timer = new Timer();
                list.downloadIndex = 0;
                list.isBusy = false;
                list.isPaused = false;
                list.readyForNext = false;
                list.isDownloaded = false;
                list.isWaiting = true;
                OfflineMyList.ready = true;
                list.percentText = "0";
                list.progressValue = 0;
                list.downloadCount = 0;
                list.countView.setText("");
                list.statusView.setText("");
                list.percentView.setText("");
                list.toolbar.setVisibility(View.GONE);
                list.popupMenu.setVisibility(View.GONE);
                list.beginDownload(list.selectedItems);
                // The count and queue are set after beginDownload, so that call sees downloadCount
                // 0.
                list.downloadCount = list.selectedItems.size();
                list.downloadQueue = list.selectedItems;
            }
        } else if (msg.what == 301) {
        } else if (msg.what == 302) {
            OfflineMyList.downloading = false;
            OfflineMyList.removeRequested = false;
            list.progressLayout.setVisibility(8);
            list.toolbar.setVisibility(8);
            // Code 302 means the downloaded archive failed validation. The list is forced to
            // reload.
            ToastUtil.getInstance().show("压缩文件不合法,可能被损坏!", list);
            OfflineMyList.forceReload = true;
            list.items = list.dao.clearSelectedList();
            list.refreshItems();
        }
        super.handleMessage(msg);
    }
}
