/*
 * Receives the HTTP response for a resource request started by ResourceManager.httpGet and feeds
 * it back through the manager's shared fields. A successful body goes to ResourceParser together
 * with the manager's handler, channelId and mode. A failure posts an AppConfig.retryDelay message
 * to the same handler.
 */
package com.eldero.android.product.components.channel.resource;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class ResourceCallback implements Callback.CommonCallback<String> {

    final ResourceManager manager;
    final int requestType;

    ResourceCallback(ResourceManager manager, int requestType) {
        this.manager = manager;
        this.requestType = requestType;
    }

    @Override
    public void onError(Throwable error, boolean isOnCallback) {

        // The toast appears only when isOnCallback is false, but the retryDelay message below is
        // sent in both cases.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(this.manager.activity.getString(R.string.data_error), manager.activity);
        }
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;
        this.manager.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(CancelledException exception) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        ResourceParser channelBL = new ResourceParser(manager.activity, manager.db);
        // A body whose request type no longer equals the static resultCode is dropped, and the
        // handler gets no message for it.
        if (this.requestType == manager.resultCode) {
            channelBL.parseAndSaveResources(result, this.manager.handler, this.manager.channelId, this.manager.mode);
        }
    }


}
