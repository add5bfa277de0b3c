/*
 * Receives registration and repository messages for SubscribeMyListActivity. A register reply
 * stores registersuccess and, on success, loads and refetches the list. A my-list reply ends the
 * pull-to-refresh and shows the new list, while a retryDelay message ends it without rereading
 * data. A subscribe reply closes the option dialog and runs onResume.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.account.login.request.UserManager;
import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

class SubscribeMyListHandler extends Handler {
    final SubscribeMyListActivity activity;

    SubscribeMyListHandler(SubscribeMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == UserManager.TYPE_REGISTER) {
            Bundle b = (Bundle) msg.obj;
            // A register message without a bundle is ignored and leaves the stored flag unchanged.
            if (b != null) {
                String result = b.getString("result");
                String errorInfo = b.getString("message");
                // An already registered user name also counts as a successful registration
                if ("true".equals(result) || ("false".equals(result) && "用户名已被注册！".equals(errorInfo))) {
                    PreferenceUtil.put(activity, "registersuccess", 1);
                    activity.loadMyList();
                    activity.reloadData();
                } else {
                    // Storing 0 makes prepareParams read 0 on the next start, so initData tries to
                    // register again.
                    PreferenceUtil.put(activity, "registersuccess", 0);
                }
            }
        } else if (msg.what == SubscribeRepository.myListWhat) {
            activity.infoListView.onRefreshComplete();
            activity.progressBar.setVisibility(View.GONE);
            activity.infoListView.setVisibility(View.VISIBLE);
            activity.loadMyList();
            activity.updateEmptyView();
        } else if (msg.what == AppConfig.retryDelay) {
            // Unlike the my-list branch, nothing is reloaded here; the screen only leaves its
            // loading state.
            activity.infoListView.onRefreshComplete();
            activity.progressBar.setVisibility(View.GONE);
            activity.infoListView.setVisibility(View.VISIBLE);
            activity.updateEmptyView();
        } else if (msg.what == SubscribeRepository.subscribeWhat) {
            activity.optionDialog.dismiss();
            activity.onResume();
        }
    }
}
