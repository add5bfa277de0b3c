/*
 * Stores a reply's result and message strings in host.orderNo and host.expressNo and posts both in
 * a Bundle to a Handler with what 444. Request failures only show a toast, and the handler hears
 * nothing.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReturnResultCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    ReturnResultCallback(SaleApi host, Handler handler) {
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
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (!obj.isNull("result")) {
                // A key that is absent or null keeps the host field's earlier value, which then
                // goes into the Bundle; a parse failure sends the earlier values of both.
                host.orderNo = obj.getString("result");
            }
            if (!obj.isNull("message")) {
                host.expressNo = obj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("result", host.orderNo);
        bundle.putString("message", host.expressNo);
        message.what = 444;
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
