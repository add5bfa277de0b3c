/*
 * Turns XGPush registration on or off, keeps the last known result in the shared-preference key
 * "issuccess", and reports each outcome to a Handler. The constructor puts the Handler and Context
 * into static fields, so an instance must be created before either static method is called.
 * Registration runs only while the flag is false, and unregistration only while it is true.
 * Message what 0 means push is now on (registration succeeded or unregistration failed); 111 means
 * push is off.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 开pushswitch类
 */

public class XGPushSwitch {
	private static Handler handler;
	public static Context context;
	private static boolean registerSuccessed = false;
	private static boolean issuccess = false;

	public XGPushSwitch(Handler phandler,Context pcontext) {
		XGPushSwitch.context = pcontext;
		XGPushSwitch.handler = phandler;
	}
	public static void initXGPush() {
		// 初始化信鸽推送
		registerSuccessed = (Boolean) SharedPrefsUtil.get(context, "issuccess", false);
		if (!registerSuccessed) {
			XGPushManager.registerPush(context,
					new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							SharedPrefsUtil.put(context, "issuccess", true);
							Message msg = new Message();
							msg.what = 0;
							msg.obj="success";
							handler.sendMessage(msg);
						}

						@Override
						public void onFail(Object data, int errCode,
								String msg) {
							SharedPrefsUtil.put(context, "issuccess", false);
							Message msg2 = new Message();
							msg2.what = 111;
							msg2.obj="fail";
							handler.sendMessage(msg2);
						}
					});
		}
	}

	/**
	 * 关闭信鸽推送
	 */
	public static void uninitXGPush() {
		registerSuccessed = (Boolean) SharedPrefsUtil.get(context, "issuccess", false);
		if (registerSuccessed) {
			XGPushManager.unregisterPush(context,
					new XGIOperateCallback() {
						@Override
						public void onSuccess(Object data, int flag) {
							SharedPrefsUtil.put(context, "issuccess", false);
							Message msg = new Message();
							msg.what = 111;
							msg.obj="success";
							handler.sendMessage(msg);
						}

						@Override
						public void onFail(Object data, int errCode,
								String msg) {
							// On a failed unregister the flag is set back to true, so a later
							// uninitXGPush call will try again.
							SharedPrefsUtil.put(context, "issuccess", true);
							Message msg2 = new Message();
							msg2.what = 0;
							msg2.obj="success";
							handler.sendMessage(msg2);
						}
					});
		}
	}
}
