/*
 * Parses the orderinfolist array into SaleItem objects, appends them to host.commentList and posts
 * that list to a Handler with what 123. The list is never cleared here, so repeated calls add each
 * response's entries to it in arrival order. Each element passes through host.comment, which ends
 * up holding the last order parsed. Request failures post what AppConfig.retryDelay with no list.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.sale.model.entity.SaleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class OrderListCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    OrderListCallback(SaleApi host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        // The toast shows only for request failures; the retry message goes out either way.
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
            if (!obj.isNull("orderinfolist")) {
                JSONArray arr = obj.getJSONArray("orderinfolist");
                for (int i = 0; i < arr.length(); i++) {
                    // Keys go to differently named setters: title to setBarcode, orderid to
                    // setSerial, price to setSku, allprice to setImage and gid to setRating.
                    host.comment = new SaleItem();
                    JSONObject object = arr.getJSONObject(i);
                    if (!object.isNull("title")) {
                        host.comment.setBarcode(object.getString("title"));
                    }
                    if (!object.isNull("orderid")) {
                        host.comment.setSerial(object.getString("orderid"));
                    }
                    if (!object.isNull("time")) {
                        host.comment.setSupplier(object.getString("time"));
                    }
                    if (!object.isNull("number")) {
                        host.comment.setNumber(object.getString("number"));
                    }
                    if (!object.isNull("price")) {
                        host.comment.setSku(object.getString("price"));
                    }
                    if (!object.isNull("allprice")) {
                        host.comment.setImage(object.getString("allprice"));
                    }
                    if (!object.isNull("gid")) {
                        host.comment.setRating(object.getString("gid"));
                    }
                    // The three flags isgoodoverdue, isorderoverdue and isgooddelete are stored as
                    // text in stock, cost and sales.
                    if (!object.isNull("isgoodoverdue")) {
                        host.comment.setStock(object.getString("isgoodoverdue"));
                    }
                    if (!object.isNull("isorderoverdue")) {
                        host.comment.setCost(object.getString("isorderoverdue"));
                    }
                    if (!object.isNull("isgooddelete")) {
                        host.comment.setSales(object.getString("isgooddelete"));
                    }
                    host.commentList.add(host.comment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent after a JSONException too, and entries parsed before the failing element stay in
        // commentList. Example: in an array of 3 whose second element is not an object, only the
        // first is added.
        Message message = new Message();
        message.obj = host.commentList;
        message.what = 123;
        handler.sendMessage(message);
    }
}
