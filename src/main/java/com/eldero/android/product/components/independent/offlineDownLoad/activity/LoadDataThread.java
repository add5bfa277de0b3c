package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;

/**
 * Runs dao.clearAll on a background thread, using the global current context rather than the
 * activity.
 */
class LoadDataThread extends Thread {

    final OfflineMyList list;

    LoadDataThread(OfflineMyList list) {
        this.list = list;
    }

    @Override
    public void run() {
        OfflineResourceDao dao = new OfflineResourceDao(BaseActivity.currentContext);
        dao.clearAll();
    }
}
