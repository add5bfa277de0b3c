/*
 * Receives the result of one POST made by UserManager.post2 and turns it into a Message on the
 * manager's Handler, so the screen that owns the Handler learns the outcome. The requestType fixed
 * at construction decides both how a success body is parsed by ResponseParser and which what code
 * is set. A failure shows a toast picked by that same type and then posts a message. Cancel and
 * finish need no action.
 */
package com.eldero.android.product.components.account.login.request;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import org.xutils.common.Callback;

/**
 * 实现post请求的回调，有请求成功和失败的回调方法
 */
class RequestCallback implements Callback.CommonCallback<String> {

	/**
	 * Read for its context (toasts, parser) and handler (result delivery); set only in the
	 * constructor.
	 */
	final UserManager manager;

	final int requestType;

	RequestCallback(UserManager manager, int requestType) {
		this.manager = manager;
		this.requestType = requestType;
	}

	@Override
	public void onError(Throwable throwable, boolean arg1) {

		// Register and login have their own failure strings; verify code, reset password and
		// update info all fall back to data_error.
		if (requestType == UserManager.TYPE_REGISTER) {
			ToastUtil.getInstance().show(manager.context.getString(R.string.user_register_fail), manager.context);

		} else if (requestType == UserManager.TYPE_LOGIN) {// 登录
			ToastUtil.getInstance().show(manager.context.getString(R.string.user_login_fail), manager.context);

		}else {
			ToastUtil.getInstance().show(manager.context.getString(R.string.data_error), manager.context);

		}

		// The failure message carries AppConfig.retryDelay as its what and no obj; the request
		// type is not included.
		Message msg = new Message();
		msg.what = AppConfig.retryDelay;

		manager.handler.sendMessage(msg);
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		ResponseParser responseParser = new ResponseParser(manager.context);
		// Register and update info give a Bundle with optional result and message. Login gives one
		// that also holds userInfoEntity, or null if parsing failed. Verify code and reset
		// password give a String. Any other requestType sends nothing.
		if (requestType == UserManager.TYPE_REGISTER) {
			Bundle bundle = responseParser.parseResultBundle(result);
			Message message = new Message();
			message.what = UserManager.TYPE_REGISTER;
			message.obj = bundle;
			manager.handler.sendMessage(message);
		}else if (requestType == UserManager.TYPE_LOGIN) {
			// 获取登录返回结果
			Bundle bundle = responseParser.parseUserInfo(result);
			Message message = new Message();
			message.what = UserManager.TYPE_LOGIN;
			message.obj = bundle;
			manager.handler.sendMessage(message);
		} else if (requestType == UserManager.TYPE_VERIFY_CODE) {
			String message_result = responseParser.parseResult(result);
			Message message = new Message();
			message.what = UserManager.TYPE_VERIFY_CODE;
			message.obj = message_result;
			manager.handler.sendMessage(message);
		}else if (requestType == UserManager.TYPE_RESET_PASSWORD) {
			String message_result = responseParser.parseResult(result);
			Message message = new Message();
			message.what = UserManager.TYPE_RESET_PASSWORD;
			message.obj = message_result;
			manager.handler.sendMessage(message);
		} else if (requestType == UserManager.TYPE_UPDATE_INFO) {
			// 获取返回结果
			Bundle bundle = responseParser.parseResultBundle(result);
			Message message = new Message();
			message.what = UserManager.TYPE_UPDATE_INFO;
			message.obj = bundle;
			manager.handler.sendMessage(message);
		}
	}
}
