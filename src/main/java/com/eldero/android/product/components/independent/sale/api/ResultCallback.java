/*
 * Reads the result and message fields of a JSON reply into the shared SaleApi and posts them to a
 * Handler as a Bundle under what 111; SaleApi.submitForm is the caller shown.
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

class ResultCallback implements Callback.CommonCallback<String> {

    final SaleApi api;

    final Handler handler;

    ResultCallback(SaleApi api, Handler handler) {
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);

            // Missing or null keys leave api.result and api.message untouched, so the Bundle may
            // carry values from an earlier request, or null.
            if (!jsonObject.isNull("result")) {
                api.result = jsonObject.getString("result");
            }

            if (!jsonObject.isNull("message")) {
                api.message = jsonObject.getString("message");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Message message = new Message();
        message.what = 111;

        Bundle data = new Bundle();
        data.putString("result", api.result);
        data.putString("message", api.message);

        message.setData(data);
        handler.sendMessage(message);

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Unlike the success path, no handler message is sent on error, only the toast when b is
        // false.
        if(!b) {
            ToastUtil.getInstance().show(api.activity.getString(R.string.data_error), api.activity);
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

}
