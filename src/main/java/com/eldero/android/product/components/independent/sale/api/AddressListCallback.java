/*
 * Turns the reply to SaleApi.loadAddressList into SaleContact objects and hands them to the
 * caller's Handler. loadAddressList creates a fresh addressList before the request. onSuccess
 * appends one entry per element of the addressinfolist array to that list and posts it with what
 * 123, while onError posts what 333 with no payload. The callback holds no state of its own and
 * writes only into the SaleApi it was built with.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.sale.model.entity.SaleContact;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AddressListCallback implements Callback.CommonCallback<String>  {

    final SaleApi api;

    final Handler handler;

    AddressListCallback(SaleApi api, Handler handler) {
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String s) {
        // The catch only logs, so a malformed body still reaches the message below, carrying the
        // entries parsed before the failure, possibly none.
        try {
            JSONObject jsonObject = new JSONObject(s);
            // A missing or null key adds nothing, and the empty list from loadAddressList is
            // posted.
            if (!jsonObject.isNull("addressinfolist")) {
                JSONArray array = jsonObject.getJSONArray("addressinfolist");
                for (int i = 0; i < array.length(); i++) {
                    // api.address is replaced on every pass, so after the loop it refers to the
                    // last entry while the list keeps each one.
                    api.address = new SaleContact();
                    JSONObject object = array.getJSONObject(i);
                    if (!object.isNull("addressid")){
                        api.address.setFax(object.getString("addressid"));
                    }
                    if (!object.isNull("name")) {
                        api.address.setName(object.getString("name"));
                    }

                    if (!object.isNull("phone")) {
                        api.address.setWebsite(object.getString("phone"));
                    }

                    if (!object.isNull("provinces")) {
                        api.address.setWechat(object.getString("provinces"));
                    }

                    if (!object.isNull("city")) {
                        api.address.setPostcode(object.getString("city"));
                    }

                    if (!object.isNull("district")) {
                        api.address.setExtension(object.getString("district"));
                    }

                    if (!object.isNull("provincescode")) {
                        api.address.setEmail(object.getString("provincescode"));
                    }

                    if (!object.isNull("citycode")) {
                        api.address.setAddress(object.getString("citycode"));
                    }

                    if (!object.isNull("districtcode")) {
                        api.address.setRegion(object.getString("districtcode"));
                    }

                    if (!object.isNull("addressdetail")) {
                        api.address.setCompany(object.getString("addressdetail"));
                    }

                    // Set only when all four parts are present: provinces "A", city "B", district
                    // "C", addressdetail "D" give "ABCD". If any is missing this stays unset,
                    // while the parts above are still copied.
                    if (!(object.isNull("provinces") || object.isNull("city") || object.isNull("district") || object.isNull("addressdetail"))) {
                        api.address.setMobile(object.getString("provinces") + object.getString("city") + object.getString("district") + object.getString("addressdetail"));
                    }

                    if (!object.isNull("postcode")) {
                        api.address.setTelephone(object.getString("postcode"));
                    }

                    if (!object.isNull("isdefaultaddress")){
                        api.address.setQq(object.getString("isdefaultaddress"));
                    }

                    api.addressList.add(api.address);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent outside the try, so every successful transfer notifies the handler; obj is the
        // shared list itself.
        Message message = new Message();
        message.what = 123;
        message.obj = api.addressList;
        handler.sendMessage(message);

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The toast is skipped when b is true, but the handler gets what 333 in both cases.
        if(!b) {
            ToastUtil.getInstance().show(api.activity.getString(R.string.data_error), api.activity);
        }

        Message message = new Message();
        message.what = 333;
        handler.sendMessage(message);

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

}
