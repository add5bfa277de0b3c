/*
 * Receives the result of the HTTP GET started by InfoListDataManager.requestPage. On success it
 * hands the text to InfoListParser, but only when the request code equals MSG_DATA_LOADED,
 * together with the manager's current replaceMode. On error it shows a toast unless the error came
 * from inside a callback, and it always sends AppConfig.retryDelay so the list ends its indicator.
 * Cancellation and completion do nothing.
 */
package com.eldero.android.product.components.infoList.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.platform.widget.ToastUtil;

import org.xutils.common.Callback;

/**
 * 分页接口的回调处理
 */
class PageCallback implements Callback.CommonCallback<String> {
    final InfoListDataManager manager;
    /**
     * This holds the request's message code, not the refresh mode; the refresh mode is read from
     * the manager.
     */
    final int mode;

    /**
     * @param mode
     *            请求对应的消息码
     */
    PageCallback(InfoListDataManager manager, int mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // isOnCallback is true when the exception was raised inside a callback method such as
        // onSuccess rather than by the request itself.
        if (!isOnCallback) {
            ToastUtil.getInstance().show(manager.activity.getString(R.string.data_error),
                    manager.activity);
        }
        Message msg = new Message();
        msg.what = AppConfig.retryDelay;
        manager.handler.sendMessage(msg);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String data) {
        InfoListParser parser = new InfoListParser(manager.activity, manager.db);
        // With any other code the response is dropped and no message reaches the handler.
        if (mode == InfoListDataManager.MSG_DATA_LOADED) {
            parser.parseAndDeliver(data, manager.handler, manager.replaceMode);
        }
    }
}
