/*
 * Handler that applies a finished page of list data to the OfflineInfolist screen on the main
 * thread, ending both the pull-to-refresh and the load-more indicators before the list is redrawn.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * @name：InfolistHandler
 * @Description:获取栏目对应应新闻
 */
class InfolistHandler extends Handler {

    final OfflineInfolist infolist;

    InfolistHandler(OfflineInfolist infolist) {
        this.infolist = infolist;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only messages whose what is 123 are acted on; any other message is ignored.
        if (msg.what == 123) {
            this.infolist.listView.setLoadFailed(false);
            this.infolist.listView.onRefreshComplete();

            this.infolist.listView.onLoadMoreComplete();
            this.infolist.newItems = (ArrayList) msg.obj;

            this.infolist.refreshList();

        }
    }
}
