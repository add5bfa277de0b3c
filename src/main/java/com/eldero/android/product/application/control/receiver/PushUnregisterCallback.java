/*
 * Records the XG unregistration outcome and reports it with the registration codes. Success clears
 * "issuccess" and sends what 111. Failure sets it back to true and sends what 0, the code a
 * successful registration sends.
 */
package com.eldero.android.product.application.control.receiver;

import android.os.Message;

import com.eldero.android.common.util.PreferenceUtil;
import com.tencent.android.tpush.XGIOperateCallback;

final class PushUnregisterCallback implements XGIOperateCallback {

	@Override
	public void onSuccess(Object data, int flag) {
		PreferenceUtil.put(PushManagerHelper.appContext, "issuccess", false);
		Message msg = new Message();
		msg.what = 111;
		msg.obj = "success";
		PushManagerHelper.callbackHandler.sendMessage(msg);
	}

	@Override
	public void onFail(Object data, int errCode, String msg) {
		PreferenceUtil.put(PushManagerHelper.appContext, "issuccess", true);
		Message msg1 = new Message();
		msg1.what = 0;
		msg1.obj = "success";
		PushManagerHelper.callbackHandler.sendMessage(msg1);
	}
}
