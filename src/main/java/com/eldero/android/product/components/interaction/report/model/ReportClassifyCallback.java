/*
 * Receives the xUtils reply of the classify request and parses it into ReportSortItem objects. It
 * stores the list on the ReportDataManager and posts it to that manager's handler. Success and
 * error each send exactly one message. Cancel and finish do nothing, so a cancelled request sends
 * no message.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Result of loadClassify. The group interface answers a JSON array of {classid, classname}; the
 * categories parsed before any JSON error are sent as message 123, a failed request as 0.
 */
class ReportClassifyCallback implements Callback.CommonCallback<String> {
    final ReportDataManager dataManager;

    ReportClassifyCallback(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(String result) {
        ArrayList<ReportSortItem> classifies = new ArrayList<ReportSortItem>();
        // A null result skips parsing, and an empty list is still stored and sent.
        if (result != null) {
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    ReportSortItem item = new ReportSortItem();
                    // isNull is true for a missing key or a JSON null, so such an entry keeps the
                    // item's default value and is still added.
                    if (!object.isNull("classid"))
                        item.setSortId(object.getString("classid"));
                    if (!object.isNull("classname"))
                        item.setSortName(object.getString("classname"));
                    classifies.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The list is stored on the manager before the message goes out, so the handler finds the
        // same list in both places.
        dataManager.classifies = classifies;
        Message msg = new Message();
        msg.what = 123;
        msg.obj = classifies;
        dataManager.handler.sendMessage(msg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Message 0 carries no object, and the manager keeps whatever classifies it held before.
        Message msg = new Message();
        msg.what = 0;
        dataManager.handler.sendMessage(msg);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
