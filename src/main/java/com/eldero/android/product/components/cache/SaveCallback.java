/*
 * Handles one city page requested by CacheManager.fetchPage. It keeps the city id it was built
 * with, so WeatherParser.parseWeather gets that id together with the body, database and handler.
 */
package com.eldero.android.product.components.cache;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

class SaveCallback implements Callback.CommonCallback<String>{
    final CacheManager manager;
    final String id;

    SaveCallback(CacheManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void onSuccess(String result) {
        WeatherParser writer = new WeatherParser(manager.context, manager.db);
        writer.parseWeather(result, id, manager.handler);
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
