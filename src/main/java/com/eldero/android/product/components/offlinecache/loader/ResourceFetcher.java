/*
 * Downloads the resource catalogue and stores it locally. loadResourceList opens the DAO and sends
 * a GET with request code 123. ResourceListCallback parses the reply, replaces the stored list
 * through database, and posts message 0 to handler on failure.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.app.Activity;
import android.os.Handler;

import org.xutils.http.RequestParams;
import org.xutils.x;

import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;

/**
 * 离线缓存资源 数据加载器
 */
public class ResourceFetcher {

    /** Activity上下文 */
    private Activity activity;
    Handler handler;
    OfflineResourceDao database;

    public ResourceFetcher(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * 载入资源列表
     */
    public void loadResourceList() {
        // The callback writes through database, so httpGet called without loadResourceList first
        // leaves it null.
        database = new OfflineResourceDao(activity);
        String url = UrlBuilder.getInstance().getVaUrl();
        httpGet(url, 123);
    }

    /**
     * 以GET方式请求数据
     * 
     * @param url
     * @param requestCode
     */
    public void httpGet(String url, int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ResourceListCallback(this, requestCode));
    }
}
