/*
 * Parses one order-detail JSON object into the host's existing priceInfo and posts that object to
 * a Handler. Keys that are absent or JSON null leave earlier values of priceInfo in place, so the
 * object can mix data from this and earlier responses. A success message uses the default what of
 * 0 and carries priceInfo as obj. A request failure instead sends a message whose what is
 * AppConfig.retryDelay and whose obj is empty.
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

class OrderDetailCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    OrderDetailCallback(SaleApi host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        // The toast appears only when the request itself failed, not when onSuccess threw; the
        // retry message is sent in both cases.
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
            // Keys map to setters with other names: phone goes to setMaterial, price to setColor,
            // allprice to setWeight, orderid to setCode and state to setHeight. Code reading
            // priceInfo must look under these setter names.
            JSONObject object = new JSONObject(result);
            if (!object.isNull("subtext")) {
                host.priceInfo.setBrand(object.getString("subtext"));
            }
            if (!object.isNull("phone")) {
                host.priceInfo.setMaterial(object.getString("phone"));
            }
            if (!object.isNull("standard")) {
                host.priceInfo.setStandard(object.getString("standard"));
            }
            if (!object.isNull("number")) {
                host.priceInfo.setSize(object.getString("number"));
            }
            if (!object.isNull("postcode")) {
                host.priceInfo.setPostcode(object.getString("postcode"));
            }
            if (!object.isNull("express")) {
                host.priceInfo.setGrade(object.getString("express"));
            }
            if (!object.isNull("picture")) {
                host.priceInfo.setWidth(object.getString("picture"));
            }
            if (!object.isNull("time")) {
                host.priceInfo.setLabel(object.getString("time"));
            }
            if (!object.isNull("title")) {
                host.priceInfo.setTitle(object.getString("title"));
            }
            if (!object.isNull("price")) {
                host.priceInfo.setColor(object.getString("price"));
            }
            // Both overdue flags are copied as text, isorderoverdue here into setStreet and
            // isgoodoverdue below into setCity.
            if (!object.isNull("isorderoverdue")) {
                host.priceInfo.setStreet(object.getString("isorderoverdue"));
            }
            if (!object.isNull("alipay")) {
                host.priceInfo.setAlipay(object.getString("alipay"));
            }
            if (!object.isNull("name")) {
                host.priceInfo.setName(object.getString("name"));
            }
            if (!object.isNull("isgoodoverdue")) {
                host.priceInfo.setCity(object.getString("isgoodoverdue"));
            }
            if (!object.isNull("gid")) {
                host.priceInfo.setGid(object.getString("gid"));
            }
            if (!object.isNull("allprice")) {
                host.priceInfo.setWeight(object.getString("allprice"));
            }
            if (!object.isNull("orderid")) {
                host.priceInfo.setCode(object.getString("orderid"));
            }
            if (!object.isNull("place")) {
                host.priceInfo.setOrigin(object.getString("place"));
            }
            if (!object.isNull("state")) {
                host.priceInfo.setHeight(object.getString("state"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached after a JSONException, so priceInfo may be filled only up to the key that
        // failed.
        Message message = new Message();
        message.obj = host.priceInfo;
        handler.sendMessage(message);
    }
}
