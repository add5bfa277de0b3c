/*
 * Applies data-layer results to InfoListFragment on the thread that created this handler.
 * MSG_DATA_LOADED ends the refresh or load-more indicator, sets loaded and applies the page. Code
 * 123 applies cached rows and touches neither the indicators nor loaded. Any other code, including
 * AppConfig.retryDelay, is treated as a failure.
 */
package com.eldero.android.product.components.infoList.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.infoList.data.InfoListDataManager;

import java.util.ArrayList;

/**
 * 信息列表消息处理
 */
class MessageHandler extends Handler {
    final InfoListFragment fragment;

    MessageHandler(InfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == InfoListDataManager.MSG_DATA_LOADED) {
            if (fragment.isRefresh) {
                fragment.listView.onRefreshComplete();
            } else {
                fragment.listView.setLoadFailed(false);
                fragment.listView.onLoadMoreComplete();
            }
            fragment.loaded = true;
            // msg.obj is the ArrayList built by the parser or LocalLoadTask, and it becomes
            // pendingEntities by reference, without a copy.
            fragment.pendingEntities = (ArrayList<InfoListEntity>) msg.obj;
            fragment.applyPendingEntities();
        } else if (msg.what == 123) {
            // 本地数据库中的数据
            fragment.pendingEntities = (ArrayList<InfoListEntity>) msg.obj;
            fragment.applyPendingEntities();
        } else {
            if (fragment.isRefresh) {
                fragment.listView.onRefreshComplete();
            } else {
                fragment.listView.setLoadFailed(true);
                fragment.listView.onLoadMoreComplete();
                // This undoes the increment made by LoadMoreListener, so a failed page is not
                // counted.
                fragment.pageNumber--;
            }
            // On failure the shown items stay, and the empty view follows whatever is already in
            // the list.
            if (fragment.entities.size() > 0) {
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        super.handleMessage(msg);
    }
}
