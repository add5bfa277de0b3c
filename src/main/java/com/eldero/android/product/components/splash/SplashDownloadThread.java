/*
 * Saves each splash entity's picture into a numbered splash directory on a background thread, then
 * messages a handler once the loop ends.
 */
package com.eldero.android.product.components.splash;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.cache.StorageConfig;

import java.util.List;

/**
 * 异步加载图片类
 */
class SplashDownloadThread extends Thread {

    final SplashManager manager;
    final List entities;
    final int dirIndex;
    final Handler handler;

    SplashDownloadThread(SplashManager manager, List entities, int dirIndex, Handler handler) {
        this.manager = manager;
        this.entities = entities;
        this.dirIndex = dirIndex;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Files are named by list order, so entity i becomes splash i (splash0, splash1, ...),
        // which listCachedPics sorts back into. With dirIndex 2 the files go under splashDir +
        // "2/".
        for (int i = 0; i < entities.size(); i++) {
            BitmapSaver.saveImage(((SplashEntity) entities.get(i)).getPicUrl(), StorageConfig.splashDir + dirIndex + "/", "splash" + i);
        }
        // This is sent after every saveImage call has returned, whatever each one did, so the
        // handler gets what 123 once per thread.
        Message message = new Message();
        message.what = 123;
        handler.sendMessage(message);
    }

}
