/*
 * Reads one goods-detail JSON object into the host's existing orderDetail and posts that object to
 * a Handler with the default what of 0. Each key is copied only when present and not JSON null, so
 * omitted keys keep whatever orderDetail held before. The message is sent whether or not parsing
 * succeeded.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class GoodsDetailCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    GoodsDetailCallback(SaleApi host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        // The toast shows only for request failures, not for exceptions raised inside onSuccess;
        // no message is sent on error, so the handler hears nothing.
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
            // Keys land in setters with other names: picbig goes to setContent, salesnum to
            // setDate and saleprice to setRegion. Code reading orderDetail must look under these
            // setter names, not the JSON keys.
            JSONObject object = new JSONObject(result);
            if (!object.isNull("picbig")) {
                host.orderDetail.setContent(object.getString("picbig"));
            }
            if (!object.isNull("salesnum")) {
                host.orderDetail.setDate(object.getString("salesnum"));
            }
            if (!object.isNull("name")) {
                host.orderDetail.setName(object.getString("name"));
            }
            if (!object.isNull("subject")) {
                host.orderDetail.setTitle(object.getString("subject"));
            }
            if (!object.isNull("tuwenurl")) {
                host.orderDetail.setStatus(object.getString("tuwenurl"));
            }
            if (!object.isNull("mode")) {
                host.orderDetail.setCount(object.getString("mode"));
            }
            if (!object.isNull("qyname")) {
                host.orderDetail.setType(object.getString("qyname"));
            }
            if (!object.isNull("address")) {
                host.orderDetail.setCode(object.getString("address"));
            }
            if (!object.isNull("tel")) {
                host.orderDetail.setPhone(object.getString("tel"));
            }
            if (!object.isNull("saleprice")) {
                host.orderDetail.setRegion(object.getString("saleprice"));
            }
            if (!object.isNull("oldprice")) {
                host.orderDetail.setAddress(object.getString("oldprice"));
            }
            if (!object.isNull("content")) {
                host.orderDetail.setEmail(object.getString("content"));
            }
            if (!object.isNull("inventory")) {
                host.orderDetail.setSummary(object.getString("inventory"));
            }
            if (!object.isNull("endtime")) {
                host.orderDetail.setEndTime(object.getString("endtime"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, so the handler may receive an orderDetail filled
        // only up to the failing key, or left untouched if the text was not an object.
        Message message = new Message();
        message.obj = host.orderDetail;
        handler.sendMessage(message);
    }
}
