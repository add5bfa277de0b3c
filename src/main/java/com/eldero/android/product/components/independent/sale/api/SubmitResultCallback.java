/*
 * Stores a reply's result and message strings in host.remark and host.payType and posts them in a
 * Bundle with what 222. Neither a request failure nor a malformed reply sends anything to the
 * handler; either can only show the data_error toast.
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

class SubmitResultCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    SubmitResultCallback(SaleApi host, Handler handler) {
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
                // Missing keys keep the earlier host values, which the Bundle then carries.
                host.remark = obj.getString("result");
            }
            if (!obj.isNull("message")) {
                host.payType = obj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse error shows the toast and returns before any message is built, so the
            // handler never receives a partial result from this callback.
            ToastUtil.getInstance().show(host.activity.getString(R.string.data_error), host.activity);
            return;
        }
        Message message = new Message();
        message.what = 222;
        Bundle bundle = new Bundle();
        bundle.putString("result", host.remark);
        bundle.putString("message", host.payType);
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
