/*
 * Receives HTTP replies for the three list fetches and routes each body to the parser method that
 * matches the action code it was built with. It hands over the repository's context, database,
 * handler and remembered class id. When a request fails, it shows a toast and posts a retryDelay
 * message to the repository's handler.
 */
package com.eldero.android.product.components.subscribe.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class SubscribeClassCallback implements Callback.CommonCallback<String> {

    final SubscribeRepository repository;
    final int action;

    SubscribeClassCallback(SubscribeRepository repo, int act) {
        this.repository = repo;
        this.action = act;
    }

    @Override
    public void onSuccess(String result) {
        SubscribeResponseParser parser = new SubscribeResponseParser(repository.context, repository.db);
        // Action codes other than the three fetch codes are ignored, so the body is dropped and no
        // handler message is sent.
        if (action == SubscribeRepository.classesWhat) {
            parser.saveClassList(result, repository.handler);
        } else if (action == SubscribeRepository.resourcesWhat) {
            parser.saveResourceList(result, repository.handler);
        } else if (action == SubscribeRepository.myListWhat) {
            parser.syncMyList(result, repository.classId, repository.handler);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // isOnCallback is true when the exception came out of onSuccess itself, so the toast shows
        // only for request failures; the retry message is sent in both cases.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(repository.context.getString(R.string.data_error), repository.context);
        }
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;
        repository.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
