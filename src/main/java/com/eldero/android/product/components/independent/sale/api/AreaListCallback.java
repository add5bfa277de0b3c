/*
 * Parses a JSON array of areas from an xUtils string request into AreaEntity objects and hands
 * them to a Handler. The type given at construction picks which of three caller-owned lists
 * receives the entries, and which what code (111, 222 or 333) the message carries. Each entry
 * passes through host.expressInfo, so that shared field ends up holding the last area parsed.
 */
package com.eldero.android.product.components.independent.sale.api;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.components.independent.sale.model.entity.AreaEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AreaListCallback implements Callback.CommonCallback<String> {

    final SaleApi host;
    final int type;
    /**
     * The three lists belong to the caller and are only appended to here, never cleared, so
     * reusing a list across requests keeps the earlier areas.
     */
    final ArrayList firstList;
    final ArrayList secondList;
    final ArrayList otherList;
    final Handler handler;

    AreaListCallback(SaleApi host, int type, ArrayList firstList, ArrayList secondList, ArrayList otherList, Handler handler) {
        this.host = host;
        this.type = type;
        this.firstList = firstList;
        this.secondList = secondList;
        this.otherList = otherList;
        this.handler = handler;
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    /**
     * The xUtils flag is true when the failure was thrown from this callback's own onSuccess, so
     * only a failed request shows the toast; in neither case does the handler get a message.
     */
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
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                host.expressInfo = new AreaEntity();
                if (!object.isNull("area")) {
                    host.expressInfo.setName(object.getString("area"));
                }
                if (!object.isNull("areacode")) {
                    host.expressInfo.setCode(object.getString("areacode"));
                }
                // Any type other than 1 or 2 falls through to otherList, for example 3 or 0.
                if (type == 1) {
                    firstList.add(host.expressInfo);
                } else if (type == 2) {
                    secondList.add(host.expressInfo);
                } else {
                    otherList.add(host.expressInfo);
                }

            }
            // Sent even for an empty array, carrying the list unchanged; a JSONException skips it.
            // Example: type 2 gives what 222 with secondList as obj.
            Message message = new Message();
            if (type == 1) {
                message.what = 111;
                message.obj = firstList;
            } else if (type == 2) {
                message.what = 222;
                message.obj = secondList;
            } else {
                message.what = 333;
                message.obj = otherList;
            }
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
