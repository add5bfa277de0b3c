/*
 * Opens the detail list for a downloaded offline resource when its row is tapped. If the resource
 * is not recorded in the database, it reports the download as failed. Taps are ignored while a
 * download is running.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;

import java.io.Serializable;

class ItemOpenClickListener implements android.widget.AdapterView.OnItemClickListener {

    final OfflineMyList list;

    ItemOpenClickListener(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Taps do nothing while isDownloadingNow is true.
        if (!list.isDownloadingNow) {
            // Looks up the stored download records by the tapped book's title. The first record
            // found is what the next screen receives.
            list.missingThumbs = list.resourceDao.queryDownload(list.allBooks.get(position).getTitle());
            OfflineResourceDao dao = new OfflineResourceDao(list);
            // isCancelled holds whether the title exists in the offline resource table, not
            // whether a download was cancelled.
            list.isCancelled = dao.exists(String.valueOf(list.allBooks.get(position).getTitle()));
            if (list.isCancelled) {
                Intent intent = new Intent();
                intent.setClass(list, OfflineInfolist.class);
                // Reads the first element of missingThumbs, so the query for an existing title
                // must return at least one record.
                intent.putExtra("offlineSelectEntity", (Serializable) list.missingThumbs.get(0));
                list.startActivity(intent);
            } else {
                // The toast is built from the publisher field plus the download-failed text.
                ToastUtil.getInstance().show((list.allBooks.get(position).getPublisher() + "下载已失败！"), list.getApplicationContext());

            }

        }
    }

}
