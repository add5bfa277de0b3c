/*
 * Reads an order-creation reply, keeps the order id in host.loginId and the server text in
 * host.keyword, and posts the id to a Handler with what 123. Request failures post what
 * AppConfig.retryDelay instead.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class OrderIdCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    OrderIdCallback(SaleApi host, Handler handler) {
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
            JSONObject obj = new JSONObject(result);
            if (!obj.isNull("result")) {
                String flag = obj.getString("result");
                // Example: {"result":"success","orderid":"A1"} sets loginId to "A1"; any other
                // result text clears it to "", and a missing result key leaves loginId as it was.
                if ("success".equals(flag)) {
                    if (!obj.isNull("orderid")) {
                        host.loginId = obj.getString("orderid");
                    }
                } else {
                    host.loginId = "";
                }
            }
            if (!obj.isNull("message")) {
                host.keyword = obj.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply also clears the id, so the handler receives "" rather than the
            // previous value.
            host.loginId = "";
        }
        Message message = new Message();
        message.what = 123;
        message.obj = host.loginId;
        handler.sendMessage(message);
    }

}
