/*
 * Measures the article cache directory on a worker thread and posts a readable size string to the
 * owning CacheManager's handler as message what 1.
 */
package com.eldero.android.product.application.settings.service;

import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;

import org.xutils.common.util.LogUtil;

class CacheSizeThread extends Thread{
    final CacheManager owner;

    CacheSizeThread(CacheManager owner){
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        double totalSize = 0.0;
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String formatCacheSize = "";
        File file = new File(StorageConfig.articleDir);
        // Creating a missing directory lets getFolderSize measure an empty folder rather than a
        // path that does not exist.
        if (!file.exists()) {
            file.mkdirs();
        }
        totalSize = FileUtils.getFolderSize(file);

        // The size is treated as megabytes: 2.5 becomes "2.50MB", 0.5 becomes 1024 × 0.5 =
        // "512.00KB", and exactly 0 leaves an empty string in the message.
        if (totalSize >= 1) {
            formatCacheSize = df.format(totalSize) + "MB";

        } else if (totalSize == 0) {

        } else {
            formatCacheSize = df.format(1024 * totalSize) + "KB";
        }
        LogUtil.d("run: "+formatCacheSize);
        
        Message msg = new Message();
        msg.obj = formatCacheSize;
        msg.what = 1;
        owner.handler.sendMessage(msg);
    }
}
