/*
 * init stores the package name and context in static fields, then configures the image loader,
 * builds the cache directory tree and initializes ShareSDK, in that order. initImageLoader and
 * createDirs both read the static context, so they depend on init having stored it first.
 * createDirs works out one cache root and derives five subdirectory paths under an "eldero"
 * folder, storing them as public static strings.
 */
package com.eldero.android.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;

/**
 * 初始化图片加载器和 ShareSDK，并在外部存储上创建各缓存目录
 */
@SuppressLint("SdCardPath")
public class StorageConfig {

    public static String packageName;
    /**
     * Held in a static field for as long as the process lives.
     */
    public static Context context;

    public static String cacheDir;
    public static String splashDir;
    public static String infoPicDir;
    public static String downloadDir;
    public static String articleDir;
    public static String jsonBack = "jsonBack";
    public static String downloadUpdateDir;

    public static void init(String packageName, Context context) {
        StorageConfig.packageName = packageName;
        StorageConfig.context = context;

        initImageLoader();
        createDirs();
        ShareSDK.initSDK(StorageConfig.context);
    }

    public static void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Four loader threads, one cached bitmap size per image in memory, tasks processed
        // first-in first-out, and debug logging switched on.
        config.threadPoolSize(4);
        config.denyCacheImageMultipleSizesInMemory();
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.writeDebugLogs();
        ImageLoaderConfiguration build = config.build();
        ImageLoader.getInstance().init(build);
    }

    public static void createDirs() {
        String path = "";
        // Above API 7 the app-specific external cache directory is used. If that lookup throws,
        // for example when the directory is unavailable and a null result is dereferenced, a fixed
        // /mnt/sdcard path containing the package name is used instead.
        if (Build.VERSION.SDK_INT > 7) {
            try {
                path = context.getExternalCacheDir().getAbsolutePath() + "/";
            }
            catch (Exception e) {
                e.printStackTrace();
                path = "/mnt/sdcard/Android/data/" + packageName + "/cache/";
            }
        }
        else {
            // Older versions build the same Android/data/<package>/cache layout from the external
            // storage root.
            try {
                path = Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/cache/";
            }
            catch (Exception e) {
                e.printStackTrace();
                path = "/mnt/sdcard/Android/data/" + packageName + "/cache/";
            }
        }

        // cacheDir ends in "/" in every branch, so each subdirectory path is appended to it
        // directly and also ends in "/".
        cacheDir = path;
        splashDir = cacheDir + "eldero/picture/splash/";
        infoPicDir = cacheDir + "eldero/picture/infopic/";
        downloadDir = cacheDir + "eldero/download/";
        articleDir = cacheDir + "eldero/article/";
        downloadUpdateDir = cacheDir + "eldero/downloadupdate/";

        // mkdirs also creates any missing parent folders, and each result is ignored, so a failed
        // creation is not reported.
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        File cpic = new File(splashDir);
        if (!cpic.exists()) {
            cpic.mkdirs();
        }

        File bigPic = new File(infoPicDir);
        if (!bigPic.exists()) {
            bigPic.mkdirs();
        }

        File download = new File(downloadDir);
        if (!download.exists()) {
            download.mkdirs();
        }

        File art = new File(articleDir);
        if (!art.exists()) {
            art.mkdirs();
        }

        File downloadUpdate = new File(downloadUpdateDir);
        if (!downloadUpdate.exists()) {
            downloadUpdate.mkdirs();
        }
    }
}
