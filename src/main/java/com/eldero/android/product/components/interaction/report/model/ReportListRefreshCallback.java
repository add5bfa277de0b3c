/*
 * Reply handler for refreshList and identical in behaviour to ReportListLoadCallback. It parses
 * the body, stores the list on the manager and posts it as message 456; a request error posts
 * message 0.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.os.Message;

import org.xutils.common.Callback;

class ReportListRefreshCallback implements Callback.CommonCallback<String> {
    final ReportDataManager dataManager;

    ReportListRefreshCallback(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(String result) {
        // The fragment uses refreshList for both refresh and load-more. The handler's refreshing
        // or loadingMore flag, not this class, decides whether the list replaces or extends the
        // rows.
        dataManager.entities = new ReportListParser(dataManager.activity).parseList(result);
        Message msg = new Message();
        msg.what = 456;
        msg.obj = dataManager.entities;
        dataManager.handler.sendMessage(msg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Message msg = new Message();
        msg.what = 0;
        dataManager.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
