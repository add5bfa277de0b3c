// A stand-in for Tencent XG push's manager (com.tencent.android.tpush.XGPushManager), written for this app; no push service is reached.
// registerPush reports success with a token derived locally from the package name; unregisterPush reports success.
// Each also sends the FEEDBACK broadcast (type register/unregister) to the app's XGPushBaseReceiver, as the service would.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (context == null) {
            return;
        }
        final Context app = appContext(context);
        final String token = tokenFor(app.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The stub always reports success with flag 0 and never calls onFail, unlike
                    // the real XG service, which registers over the network and can fail. Its
                    // token is also the same on every device that has this package, whereas the
                    // real service issues a token per device.
                    callback.onSuccess(token, 0);
                }
                Intent feedback = feedback(app, XGPushBaseReceiver.TYPE_REGISTER);
                feedback.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                app.sendBroadcast(feedback);
            }
        });
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        if (context == null) {
            return;
        }
        final Context app = appContext(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // As with registerPush, success is always reported and onFail is never called,
                    // although the real unregister can fail.
                    callback.onSuccess(null, 0);
                }
                app.sendBroadcast(feedback(app, XGPushBaseReceiver.TYPE_UNREGISTER));
            }
        });
    }

    private static Context appContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Intent feedback(Context app, String type) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        return intent;
    }

    /** 40 hex digits: the SHA-1 of the package name. */
    private static String tokenFor(String packageName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(String.valueOf(packageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(String.valueOf(packageName).hashCode());
        }
    }
}
