/*
 * Reply handler for loadMoreList. It parses the body into a list, stores it on the manager and
 * posts it as message 456. A request error posts message 0, and cancellation posts nothing.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.os.Message;

import org.xutils.common.Callback;

class ReportListLoadCallback implements Callback.CommonCallback<String> {
    final ReportDataManager dataManager;

    ReportListLoadCallback(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(String result) {
        // parseList returns an empty list instead of throwing on bad input, so a success message
        // always carries a non-null list.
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
