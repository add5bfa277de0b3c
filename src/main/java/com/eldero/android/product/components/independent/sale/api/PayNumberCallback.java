/*
 * Reads the nopaynumber and paynumber values from a JSON reply and posts them as strings in a
 * Bundle to a Handler with what 111. Request failures only show a toast and post nothing.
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

class PayNumberCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    PayNumberCallback(SaleApi host, Handler handler) {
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
        // Both start as null, so a missing key or a parse failure puts null under that Bundle key.
        String nopaynumber = null;
        String paynumber = null;
        try {
            JSONObject obj = new JSONObject(result);
            if (!obj.isNull("nopaynumber")) {
                nopaynumber = obj.getString("nopaynumber");
            }
            if (!obj.isNull("paynumber")) {
                paynumber = obj.getString("paynumber");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The Bundle keys are nopaynum and paynum, not the JSON names nopaynumber and paynumber.
        Bundle bundle = new Bundle();
        bundle.putString("nopaynum", nopaynumber);
        bundle.putString("paynum", paynumber);

        Message message = new Message();
        message.what = 111;
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
