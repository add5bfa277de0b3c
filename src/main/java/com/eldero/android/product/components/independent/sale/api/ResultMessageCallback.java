/*
 * Stores a reply's result and message strings in host.searchKey and host.keyword. It posts both in
 * a Bundle under the keys result and message, with the default what of 0. Request failures post
 * what AppConfig.retryDelay instead.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ResultMessageCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    ResultMessageCallback(SaleApi host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        if (!onCallback) {
            ToastUtil.getInstance().show(host.activity.getString(R.string.data_error), host.activity);
        }
        Message message = new Message();
        message.what = AppConfig.retryDelay;
        handler.sendMessage(message);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("result")) {
                // A missing or null key keeps the host field's earlier value, and that older value
                // is what the Bundle carries.
                host.searchKey = object.getString("result");
            }
            if (!object.isNull("message")) {
                host.keyword = object.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after a JSONException too, with whatever the two host fields hold at that point.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", host.searchKey);
        bundle.putString("message", host.keyword);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
