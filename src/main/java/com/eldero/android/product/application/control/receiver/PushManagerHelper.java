/*
 * Registers and unregisters the XG push service through static state. The constructor stores the
 * handler and context that both callbacks use, so an instance must be created before either static
 * method runs. The "issuccess" preference keeps either call from repeating a state already
 * reached.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.common.util.PreferenceUtil;
import com.tencent.android.tpush.XGPushManager;

public class PushManagerHelper {

    static Handler callbackHandler = null;
    public static Context appContext = null;
    private static boolean pushSuccess = false;

    public PushManagerHelper(Handler handler, Context context) {
        PushManagerHelper.appContext = context;
        PushManagerHelper.callbackHandler = handler;
    }

    /**
     * 注册信鸽
     */
    public static void registerPushService() {
        // A stored true means registration already succeeded, so the call returns without
        // contacting XG; PushRegisterCallback writes that value.
        pushSuccess = (boolean) PreferenceUtil.get(appContext, "issuccess", false);
        if (pushSuccess) {
            return;
        }
        XGPushManager.registerPush(appContext, new PushRegisterCallback());
    }

    /**
     * 注销推送服务
     */
    public static void unregisterPushService() {
        // Mirrors registration: unregistering is tried only while issuccess is true.
        pushSuccess = (boolean) PreferenceUtil.get(appContext, "issuccess", false);
        if (!pushSuccess) {
            return;
        }
        XGPushManager.unregisterPush(appContext, new PushUnregisterCallback());
    }


}
