/*
 * Drives the splash screen: it reads stored splash records from the local database, lists images
 * cached on disk and fetches fresh splash data over HTTP. requestSplash hands the stored records
 * to a SplashRequestCallback, which parses the response and may call startDownload to save images
 * on a SplashDownloadThread. The active cache directory is splashDir plus the "index" preference,
 * which is read here and switched between 1 and 2 by the callback. context, db and json are
 * package-visible because the callback reads and writes them directly.
 */
package com.eldero.android.product.components.splash;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.common.util.NetworkUtils2;
import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.cache.StorageConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 接口调用及处理器
 */
public class SplashManager {

    /**
     * Raw response body, written by SplashRequestCallback.onSuccess before it parses it.
     */
    String json = "";
    Context context;
    DbManager db;
    private DbManager.DaoConfig daoConfig;

    public SplashManager(Context context) {
        this.context = context;
        daoConfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db")
                .setDbVersion(5)
                .setAllowTransaction(true);
        // This database is also handed to FlagManager and, through the callback, to SplashParser.
        db = x.getDb(daoConfig);
    }

    /**
     * 获取所有闪屏页对象
     */
    public List<SplashEntity> findAllSplashes() {
        List<SplashEntity> list = new ArrayList<>();
        try {
            // If the query throws DbException, the empty list created above is returned instead.
            list = db.selector(SplashEntity.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询缓存闪屏页图片文件
     */
    public List<String> listCachedPics() {
        // Defaults to 1 when the preference has never been written.
        int index = (Integer) PreferenceUtil.get(context, "index", 1);
        List<String> list = new ArrayList<>();
        File dir = new File(StorageConfig.splashDir + index + "/");
        // A missing directory is created and the empty list is returned, so the first launch lists
        // no cached pictures.
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            String[] pics = dir.list();
            if (pics != null && pics.length > 0) {
                // In the order they were saved (splash0, splash1, ... splash10), which the captions
                // follow; the directory's own order has none.
                Arrays.sort(pics, (a, b) -> a.length() != b.length() ? a.length() - b.length() : a.compareTo(b));
                for (int i = 0; i < pics.length; i++) {
                    list.add(StorageConfig.splashDir + index + "/" + pics[i]);
                }
            }
        }
        return list;
    }

    /**
     * 下载闪屏页图片文件
     */
    public void startDownload(Handler handler, List<SplashEntity> entities, int dirIndex) {
        // Returns at once; the handler is messaged from the worker thread when saving ends.
        new SplashDownloadThread(this, entities, dirIndex, handler).start();
    }

    /**
     * 请求闪屏页数据
     */
    public void requestSplash(Handler handler) {

        // Loaded before the request so that the callback can re-download these stored records if
        // the cache directory is incomplete and the server sends nothing new.
        List entities = findAllSplashes();
        FlagManager flagManager = new FlagManager(context, db);
        // The flag stored under these keys goes into the request URL. SplashParser later saves the
        // flag the server returns.
        String flag = flagManager.getFlag("1", "5");
        String url = UrlBuilder.getInstance().buildFlagListUrl(flag);

        // With no network nothing is requested, and the handler is never messaged.
        if (NetworkUtils2.isNetworkAvailable(StorageConfig.context)) {
            RequestParams params = new RequestParams(url);
            x.http().get(params, new SplashRequestCallback(this, entities, handler));
        }
    }

}
