/*
 * Receives the response to a request made by MicroblogCache.loadPageWithParams. It passes the body
 * to MicroblogParser.parseInfoList with the same resource id and page, or reports a failure to the
 * cache's handler.
 */
package com.eldero.android.product.components.social.microblog.data;

import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

/**
 * 微博分页回调
 * 
 */
class InfoPageCallback implements Callback.CommonCallback<String> {

	final String resId;
	final int page;
	final MicroblogCache cache;
	
	InfoPageCallback(MicroblogCache cache, String resId, int page) {
		this.cache = cache;
		this.resId = resId;
		this.page = page;
	}

	@Override
    public void onCancelled(CancelledException arg0) {
	    
    }

	@Override
    public void onError(Throwable arg0, boolean isOnCallback) {
		// The toast appears only for request failures and is skipped for errors raised inside a
		// callback. Both cases still post a message whose what is AppConfig.retryDelay.
		if (!isOnCallback) {//为true表示解析错误
			ToastUtil.getInstance().show(cache.activity.getString(R.string.data_error),cache.activity);
		}
		Message msg = new Message();
		msg.what = AppConfig.retryDelay;
		cache.handler.sendMessage(msg);
    }

	@Override
    public void onFinished() {
	    
    }

	@Override
    public void onSuccess(String result) {
		MicroblogParser parser = new MicroblogParser(cache.activity, cache.handler ,cache.db);
		parser.parseInfoList(result, resId, page);
    }
	
}
