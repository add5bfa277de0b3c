/*
 * Entry point for reading the offline download tables and starting background work. The full-list
 * and single-resource queries run synchronously on the caller's thread. startQuery hands paging to
 * a ResourceQueryThread, which replies on handler as message 123. startTasks pairs a 40 ms tick
 * timer with a cache cleanup thread.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Timer;

import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.shelf.entity.BookExtra;

/**
 * 离线下载文章 数据加载器
 */
public class ResourceManager {

    /** Activity上下文 */
    Activity activity;
    /**
     * Package-visible so ResourceQueryThread can post its result here.
     */
    Handler handler;
    private OfflineResourceDao database;

    /**
     * 构造方法
     * 
     * @param activity
     * @param handler
     */
    public ResourceManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        database = new OfflineResourceDao(this.activity);
    }

    /**
     * 查询所有下载列表
     * 
     * @return
     */
    public ArrayList<BookExtra> loadAllResources() {
        return database.getSelectedList();
    }

    /**
     * 查询某条资源
     * 
     * @param query
     * @return
     */
    public ArrayList<BookExtra> queryResources(String query) {
        return database.queryDownload(query);
    }

    /**
     * 查询分页资源
     */
    public void startQuery(String query, int pageIndex, int pageSize) {
        new ResourceQueryThread(this, query, pageIndex, pageSize).start();
    }

    /**
     * 启动计时器并开启清理子线程
     */
    public void startTasks(Timer refreshTimer, Context context, Handler handler) {
        // The timer keeps posting message 100 until the caller cancels refreshTimer. Cleanup runs
        // alongside it and reports nothing, and the handler given here can differ from the field.
        refreshTimer.schedule(new ProgressTimerTask(this, handler), 40, 40);
        new ResourceCleanupThread(this, context).start();
    }
}
