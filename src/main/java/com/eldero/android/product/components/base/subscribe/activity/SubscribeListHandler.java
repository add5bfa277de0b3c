/*
 * Reacts to SubscribeListActivity's repository messages, and every message first hides the
 * progress bar. A classes message reloads both lists and marks the data as loaded, and a resources
 * message reloads only the current class's resources. Any other message chooses between content
 * and the no-data layout by whether classes exist.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.subscribe.data.SubscribeRepository;

class SubscribeListHandler extends Handler {
    final SubscribeListActivity activity;

    SubscribeListHandler(SubscribeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == SubscribeRepository.classesWhat) {
            activity.loadClassify();
            activity.loadInfo();
            // Set after loadClassify, so that call still sees the previous value.
            activity.hasLoaded = true;
        } else if (msg.what == SubscribeRepository.resourcesWhat) {
            activity.loadInfo();
        } else if (activity.classifyList != null && activity.classifyList.size() > 0) {
            activity.noDataLayout.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
