/*
 * Reads one page of saved article records from OffInfoDao off the main thread and hands the list
 * to the manager's handler as message 123. ResourceManager.startQuery creates and starts it.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.os.Message;

import java.util.ArrayList;

import com.eldero.android.product.components.offline.db.OffInfoDao;
import com.eldero.android.product.components.shelf.entity.BookRecord;

class ResourceQueryThread extends Thread {

    /** 离线下载文章 数据加载器 外部类引用 */
    private final ResourceManager manager;
    private final String query;
    private final int pageIndex;
    private final int pageSize;

    ResourceQueryThread(ResourceManager manager, String query, int pageIndex, int pageSize) {
        this.manager = manager;
        this.query = query;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
    @Override
    public void run() {
        ArrayList<BookRecord> datas = new ArrayList<BookRecord>();
        OffInfoDao dao = new OffInfoDao(manager.activity);
        // query, pageIndex and pageSize pass to queryPage unchanged, and OffInfoDao decides their
        // meaning.
        datas = dao.queryPage(query, pageIndex, pageSize);
        Message msg = new Message();
        msg.what = 123;
        msg.obj = datas;
        manager.handler.sendMessage(msg);
    }
}
