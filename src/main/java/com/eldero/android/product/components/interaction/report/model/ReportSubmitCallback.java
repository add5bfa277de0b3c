/*
 * Reads the submit reply's result and autoaudit fields and posts a message: 111 with an error text
 * when result is "false", 456 with a status text otherwise, and 0 on a request error. An empty or
 * null body posts nothing.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReportSubmitCallback implements Callback.CommonCallback<String> {
    final ReportDataManager dataManager;

    ReportSubmitCallback(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(String result) {
        if (!"".equals(result) && result != null) {

            try {
                JSONObject object = new JSONObject(result);
                // A body without "result" throws JSONException, which is only logged, so no
                // message is posted.
                String resultStr = object.getString("result");
                String autoaudit = "";
                if (!object.isNull("autoaudit"))
                    autoaudit = object.getString("autoaudit");//当audit是False时，返回给UI待审消息，当audit是true时，返回给UI上传成功消息
                String errorMsg = "";
                // On failure the reply's errorMsg is preferred. Without it the raw autoaudit text
                // is sent, which is empty when that key was absent.
                if ("false".equals(resultStr)) {
                    if (!object.isNull("errorMsg"))
                        errorMsg = object.getString("errorMsg");
                    else
                        errorMsg = autoaudit;
                    Message msg = new Message();
                    msg.what = 111;
                    msg.obj = errorMsg;
                    dataManager.handler.sendMessage(msg);

                } else {
                    // Any result other than "false" counts as success. autoaudit "true" and
                    // "false" map to the two status texts; any other value, including the empty
                    // default, is passed on unchanged.
                    if ("true".equals(autoaudit))
                        autoaudit = "上传成功";
                    else if ("false".equals(autoaudit))
                        autoaudit = "正在审核中。。。";
                    Message msg = new Message();
                    msg.what = 456;
                    msg.obj = autoaudit;
                    dataManager.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {


        Message msg = new Message();
        msg.what = 0;
        dataManager.handler.sendMessage(msg);
    }

    /**
     * Cancellation posts nothing, so the sending screen receives no message for it.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
