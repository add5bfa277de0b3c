/*
 * Turns one goods-list response into a SaleBundle of four lists and posts it to a Handler with
 * what 1234. The JSON object may hold goodslist, classify, area and sort arrays. These become
 * SaleRecord, Classify, Area and CartItem entries in host.goodsList, orderList, categoryList and
 * cartItems. The host lists are replaced with new empty ones before parsing, so each response
 * replaces the previous one rather than adding to it. On a request failure the handler instead
 * gets what 333 with no obj.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.sale.model.entity.Area;
import com.eldero.android.product.components.independent.sale.model.entity.CartItem;
import com.eldero.android.product.components.independent.sale.model.entity.Classify;
import com.eldero.android.product.components.independent.sale.model.entity.SaleBundle;
import com.eldero.android.product.components.independent.sale.model.entity.SaleRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class GoodsListCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final Handler handler;

    GoodsListCallback(SaleApi host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        if (!onCallback) {
            // The 333 message is sent whatever the flag says, so the handler learns of every
            // failure even when no toast is shown.
            ToastUtil.getInstance().show(host.activity.getString(R.string.data_error), host.activity);
        }
        Message message = new Message();
        message.what = 333;
        handler.sendMessage(message);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String result) {
        SaleBundle bundle = new SaleBundle();
        // The new lists are created before the try, so a parse failure still leaves the host and
        // the bundle with valid lists, possibly partly filled, instead of the previous response's
        // data.
        host.goodsList = new ArrayList<SaleRecord>();
        host.orderList = new ArrayList<Classify>();
        host.categoryList = new ArrayList<Area>();
        host.cartItems = new ArrayList<CartItem>();
        try {
            JSONObject obj = new JSONObject(result);
            if (!obj.isNull("goodslist")) {
                JSONArray arr = obj.getJSONArray("goodslist");
                for (int i = 0; i < arr.length(); i++) {
                    // A new SaleRecord is made per element. host.goods is reused as scratch, so
                    // after the loop it refers to the last item, the same object held in
                    // goodsList.
                    host.goods = new SaleRecord();
                    JSONObject object = arr.getJSONObject(i);
                    // Here gid becomes the record's title, name its kind and qyname its note; the
                    // later keys follow the same one-to-one copying into differently named
                    // setters.
                    if (!object.isNull("gid")) {
                        host.goods.setTitle(object.getString("gid"));
                    }
                    if (!object.isNull("name")) {
                        host.goods.setKind(object.getString("name"));
                    }
                    if (!object.isNull("qyname")) {
                        host.goods.setNote(object.getString("qyname"));
                    }
                    if (!object.isNull("subject")) {
                        host.goods.setIntro(object.getString("subject"));
                    }
                    if (!object.isNull("thumb")) {
                        host.goods.setDiscount(object.getString("thumb"));
                    }
                    if (!object.isNull("marketprice")) {
                        host.goods.setTotal(object.getString("marketprice"));
                    }
                    // saleprice is written to both amount and tax, so both read the same text.
                    if (!object.isNull("saleprice")) {
                        host.goods.setAmount(object.getString("saleprice"));
                        host.goods.setTax(object.getString("saleprice"));
                    }
                    if (!object.isNull("enddate")) {
                        host.goods.setQuantity(object.getString("enddate"));
                    }
                    if (!object.isNull("standard")) {
                        host.goods.setUnit(object.getString("standard"));
                    }
                    host.goodsList.add(host.goods);
                }
            }
            // A missing or null array is skipped and leaves that list empty; for example,
            // {"goodslist":[]} yields a bundle of four empty lists.
            if (!obj.isNull("classify")) {
                JSONArray arr = obj.getJSONArray("classify");
                for (int i = 0; i < arr.length(); i++) {
                    host.order = new Classify();
                    JSONObject object = arr.getJSONObject(i);
                    if (!object.isNull("classifyid")) {
                        object.getString("classifyid");
                        host.order.setId(object.getString("classifyid"));
                    }
                    if (!object.isNull("classifyname")) {
                        host.order.setName(object.getString("classifyname"));
                    }
                    host.orderList.add(host.order);
                }
            }
            if (!obj.isNull("area")) {
                JSONArray arr = obj.getJSONArray("area");
                for (int i = 0; i < arr.length(); i++) {
                    host.category = new Area();
                    JSONObject object = arr.getJSONObject(i);
                    if (!object.isNull("areaid")) {
                        host.category.setId(object.getString("areaid"));
                    }
                    if (!object.isNull("areaname")) {
                        host.category.setName(object.getString("areaname"));
                    }
                    host.categoryList.add(host.category);
                }
            }
            if (!obj.isNull("sort")) {
                JSONArray arr = obj.getJSONArray("sort");
                for (int i = 0; i < arr.length(); i++) {
                    host.cartItem = new CartItem();
                    JSONObject object = arr.getJSONObject(i);
                    if (!object.isNull("sortid")) {
                        host.cartItem.setId(object.getString("sortid"));
                    }
                    if (!object.isNull("sortname")) {
                        host.cartItem.setName(object.getString("sortname"));
                    }
                    host.cartItems.add(host.cartItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The bundle slot names differ from the list names: records takes the classify list,
        // groups the area list, entries the sort list and files the goods list.
        bundle.setRecords(host.orderList);
        bundle.setGroups(host.categoryList);
        bundle.setEntries(host.cartItems);
        bundle.setFiles(host.goodsList);
        // Sent even after a JSONException, carrying whatever entries were parsed before the
        // failure.
        Message message = new Message();
        message.obj = bundle;
        message.what = 1234;
        handler.sendMessage(message);
    }
}
