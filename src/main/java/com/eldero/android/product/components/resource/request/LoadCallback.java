/*
 * Handles the result of ResourceRequester's GET requests as an xUtils callback. On success it
 * hands the body to the list or detail parser picked by the type given at construction, passing
 * the requester's activity, handler, categoryId and mode. On error it posts AppConfig.retryDelay
 * to the same handler. Cancel and finish do nothing.
 */
package com.eldero.android.product.components.resource.request;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.resource.parser.ResourceDetailParser;
import com.eldero.android.product.components.resource.parser.ResourceListParser;

import org.xutils.common.Callback;

class LoadCallback implements Callback.CommonCallback<String> {

    final int type;

    final ResourceRequester loader;

    LoadCallback(ResourceRequester loader, int type) {
        this.loader = loader;
        this.type = type;

    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast is shown only when isOnCallback is false. The retryDelay message is sent in
        // both cases.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(loader.activity.getString(R.string.data_error), loader.activity);
        }
        Message message = new Message();
        message.what = AppConfig.retryDelay;
        loader.handler.sendMessage(message);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        // The type is compared against the static fields as they are at response time. A type
        // matching neither is ignored.
        if (type == ResourceRequester.listType) {
            ResourceListParser listParser = new ResourceListParser(loader.activity);
            listParser.parseList(result, loader.handler, loader.categoryId, loader.mode);
        } else if (type == ResourceRequester.detailType) {
            ResourceDetailParser detailParser = new ResourceDetailParser(loader.activity);
            detailParser.parseDetail(result, loader.handler);
        }
    }
}
