/*
 * Timer task that posts empty message 100 to its handler on every tick. ResourceManager.startTasks
 * schedules it every 40 ms after a 40 ms delay.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.os.Handler;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    /** 离线下载文章数据加载器 外部类引用 */
    private final ResourceManager manager;
    private final Handler handler;

    ProgressTimerTask(ResourceManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }
    @Override
    public void run() {
        handler.sendEmptyMessage(100);
    }
}
