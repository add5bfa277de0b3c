/*
 * Receives the raw HTTP reply for a ChannelManager request. A successful body is parsed and stored
 * only when the request type equals CHANNEL_MESSAGE. An error sends retryDelay to the manager's
 * Handler, and cancellation and completion do nothing.
 */
package com.eldero.android.product.components.channel.cache;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class ChannelRequestCallback implements Callback.CommonCallback<String> {
    final ChannelManager owner;
    final int requestType;

    ChannelRequestCallback(ChannelManager manager, int type) {
        this.owner = manager;
        this.requestType = type;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // xUtils sets isOnCallback when the error came from this callback's own code rather than
        // from the request. The data-error toast therefore shows only for request failures, while
        // the retry message goes out in both cases.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(owner.context.getString(R.string.data_error), owner.context);
        }
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;

        owner.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(String result) {
        ChannelParser parser = new ChannelParser(owner.context, owner.db);
        // Replies for any other request type are dropped: nothing is parsed and no message is
        // sent.
        if (this.requestType == ChannelManager.CHANNEL_MESSAGE) {
            parser.parseAndSaveChannels(result, owner.handler);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
