/*
 * Background thread that wipes the offline cache. It clears every row through OfflineResourceDao,
 * then empties the AppConfig.clientKey directory. It sends no message, so callers are not told
 * when it ends.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.content.Context;

import com.eldero.android.common.util.FileUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;

class ResourceCleanupThread extends Thread {

    /** 离线下载文章数据加载器 外部类引用 */
    private final ResourceManager manager;
    private final Context context;

    ResourceCleanupThread(ResourceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void run() {
        try {
            OfflineResourceDao offCacheDao = new OfflineResourceDao(context);
            // Both steps share one try, so if clearing the table throws, the directory is left as
            // it was.
            offCacheDao.clearAllData();
            FileUtils fileUtils = new FileUtils();
            fileUtils.clearDirectory(AppConfig.clientKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
