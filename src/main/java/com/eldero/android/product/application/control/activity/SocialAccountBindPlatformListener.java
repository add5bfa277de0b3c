/*
 * Receives ShareSDK authorization results for SocialAccountBindActivity. A completed authorization
 * posts what 0 to the activity's handler, while errors and cancellations are ignored.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SocialAccountBindPlatformListener implements PlatformActionListener {

	final SocialAccountBindActivity activity;
	SocialAccountBindPlatformListener(SocialAccountBindActivity activity){
		this.activity = activity;
	}
	/**
	 * 授权完成
	 */
	@Override
	public void onComplete(Platform platform, int i,
			HashMap<String, Object> hashMap) {
		Message msg = new Message();
		// 0 marks a finished authorization; the unbind confirm path posts 1 to the same handler.
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
	}

	@Override
	public void onCancel(Platform platform, int i) {
	}
}
