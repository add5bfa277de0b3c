/*
 * Handles the splash HTTP response: it stores the body on the manager, parses it, and decides
 * whether to download images and into which of the two cache directories. onError, onCancelled and
 * onFinished do nothing, so the handler is only messaged through a download that was started.
 */
package com.eldero.android.product.components.splash;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.cache.StorageConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 加载闪屏页回调类
 */
class SplashRequestCallback implements Callback.CommonCallback<String> {

    final SplashManager manager;
    final List entities;
    final Handler handler;

    SplashRequestCallback(SplashManager manager, List entities, Handler handler) {
        this.manager = manager;
        this.entities = entities;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String result) {
        manager.json = result;
        int index = (Integer) PreferenceUtil.get(manager.context, "index", 1);
        String[] cachedPics = new String[0];
        File dir = new File(StorageConfig.splashDir + index + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            // cachedPics stays an empty array when the directory had to be created.
            cachedPics = dir.list();
        }
        List<SplashEntity> parsedEntities = new ArrayList<>();
        SplashParser parser = new SplashParser(manager.context, manager.db);
        parsedEntities = parser.parseSplashes(manager.json);
        // With no new entities, the stored ones are re-downloaded into the current directory only
        // when the file count differs. For example, 3 stored records and 2 files trigger a
        // download, while 3 and 3 do nothing.
        if (parsedEntities == null || parsedEntities.size() == 0) {
            if (entities != null && (cachedPics == null || cachedPics.length != entities.size())) {
                manager.startDownload(handler, entities, index);
            }
        } else {
            // 新图片下载到另一个目录，两个目录轮换使用
            if (index == 1) {
                index = 2;
            } else {
                index = 1;
            }
            // Saved before the download finishes, so listCachedPics switches to the new directory
            // even while it is still being filled.
            PreferenceUtil.put(manager.context, "index", index);
            // Empties the target directory, removing files from the set before last, so old
            // pictures do not mix with the new splash0..N.
            FileUtils.clearDir(StorageConfig.splashDir + index + "/");
            manager.startDownload(handler, parsedEntities, index);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
