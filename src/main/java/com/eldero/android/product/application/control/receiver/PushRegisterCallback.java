/*
 * Records the XG registration outcome in the "issuccess" preference and reports it to
 * PushManagerHelper's handler, with what 0 for success and what 111 for failure.
 */
package com.eldero.android.product.application.control.receiver;

import android.os.Message;

import com.eldero.android.common.util.PreferenceUtil;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {

	@Override
	public void onSuccess(Object data, int flag) {
		// 注册成功
		PreferenceUtil.put(PushManagerHelper.appContext, "issuccess", true);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = "success";
		PushManagerHelper.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		// 注册失败
		PreferenceUtil.put(PushManagerHelper.appContext, "issuccess", false);
		Message msg1 = new Message();
		// 111 is also the code PushUnregisterCallback sends after a successful unregister, so the
		// handler receives both cases under one code.
		msg1.what = 111;
		msg1.obj = "fail";
		PushManagerHelper.callbackHandler.sendMessage(msg1);
	}
}
