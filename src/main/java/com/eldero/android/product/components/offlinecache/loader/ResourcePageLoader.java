/*
 * Starts one ResourceParseThread for each page of response text. The threads save parsed titles
 * and write hasNext back to this object.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.app.Activity;
import android.os.Handler;

/**
 * 离线下载文章 数据加载器
 */
public class ResourcePageLoader {

    Activity activity;
    /**
     * A boxed Boolean, so it stays null until some parsed page sets it.
     */
    Boolean hasNext;

    /**
     * 构造方法
     * 
     * @param activity
     */
    public ResourcePageLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * 启动工作子线程
     * 
     * @param result
     * @param handler
     * @param mRotateID
     * @param size
     */
    public void parseInBackground(String result, Handler handler, int mRotateID, int size) {
        new ResourceParseThread(this, result, mRotateID, size, handler).start();
    }
}
