/*
 * Extracts the result string from a JSON reply and posts it as obj to a Handler with what 123.
 * Request failures post what AppConfig.retryDelay instead.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.json.JSONObject;
import org.xutils.common.Callback;

class SingleResultCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    SingleResultCallback(SaleApi host, Handler handler) {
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
        // Starts as "", so a missing key, a null value or an exception during parsing sends an
        // empty string.
        String flag = "";
        try {
            JSONObject object = new JSONObject(result);
            if (!object.isNull("result")) {
                flag = object.getString("result");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = 123;
        message.obj = flag;
        handler.sendMessage(message);
    }

}
