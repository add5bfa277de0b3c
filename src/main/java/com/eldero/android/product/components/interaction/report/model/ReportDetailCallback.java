/*
 * Turns the detail POST reply into a new ReportEntity stored on the manager and posts it as
 * message 456; an empty body or a request error posts message 0. It reads only content, reply
 * content, creation time, title and reply time. Keys that are missing or JSON null leave those
 * fields null.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class ReportDetailCallback implements Callback.CommonCallback<String> {
    final ReportDataManager dataManager;

    ReportDetailCallback(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onSuccess(String result) {
        // The entity is created before the body is checked, so even an empty reply replaces the
        // previous detail.
        dataManager.entity = new ReportEntity();

        // "".equals(null) is false, so a null body fails the second test and takes the else
        // branch.
        if (!"".equals(result) && result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("content"))
                    dataManager.entity.setContent(jsonObject.getString("content"));
                if (!jsonObject.isNull("replycontent"))
                    dataManager.entity.setReplyContent(jsonObject.getString("replycontent"));
                if (!jsonObject.isNull("createtime"))
                    dataManager.entity.setCreateTime(jsonObject.getString("createtime"));
                if (!jsonObject.isNull("title"))
                    dataManager.entity.setTitle(jsonObject.getString("title"));
                if (!jsonObject.isNull("replytime"))
                    dataManager.entity.setReplyTime(jsonObject.getString("replytime"));
                Message msg = new Message();
                msg.what = 456;
                msg.obj = dataManager.entity;
                dataManager.handler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            Message msg = new Message();
            msg.what = 0;
            dataManager.handler.sendMessage(msg);
        }
    }

    /**
     * Cancellation posts nothing.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Message msg = new Message();
        msg.what = 0;
        dataManager.handler.sendMessage(msg);
    }

    @Override
    public void onFinished() {
    }
}
