/*
 * Receives the HTTP result of CardManager.requestCards. An error becomes a retry message to the
 * manager's Handler. A successful body is handed to a new CardResponseParser together with the
 * manager's database, Handler and current cardType.
 */
package com.eldero.android.product.components.infocard;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class CardRequestCallback implements Callback.CommonCallback<String> {

    final int requestType;

    final CardManager manager;

    CardRequestCallback(CardManager manager, int type) {
        this.manager = manager;
        this.requestType = type;
    }

    @Override
    public void onCancelled(CancelledException arg0) {
    }

    @Override
    public void onError(Throwable error, boolean is) {
        // The toast appears only when the boolean flag is false, but the retry message is sent
        // either way.
        if (!is) {
            ToastUtil.getInstance().show(manager.context.getString(R.string.data_error), manager.context);
        }
        Message message = new Message();
        message.what = AppConfig.retryDelay;
        manager.handler.sendMessage(message);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        CardResponseParser parser = new CardResponseParser(manager.context, manager.db);
        // Bodies for any other request type are dropped without a message.
        if (requestType == CardManager.cardRequestCode) {
            parser.parseResponse(result, manager.handler, manager.cardType);
        }
    }
}
