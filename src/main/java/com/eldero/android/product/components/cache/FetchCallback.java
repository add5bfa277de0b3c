/*
 * Handles the city-list reply requested by CacheManager.fetchRemote. On success the body goes to
 * WeatherParser with the manager's database and handler. On failure the handler is sent a message
 * so it can react.
 */
package com.eldero.android.product.components.cache;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class FetchCallback implements Callback.CommonCallback<String> {
    final CacheManager manager;

    FetchCallback(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String result) {
        WeatherParser writer = new WeatherParser(manager.context, manager.db);
        writer.parseCityList(result, manager.handler);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if(!isOnCallback){
            ToastUtil.getInstance().show(manager.context.getString(R.string.data_error), manager.context);
        }
        Message message = new Message();
        message.what = AppConfig.retryDelay;
        manager.handler.sendMessage(message);
    }

    @Override public void onCancelled(Callback.CancelledException cex) {}
    @Override public void onFinished() {}
}
