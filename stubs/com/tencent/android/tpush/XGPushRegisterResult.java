// A stand-in for Tencent XG push's registration result (com.tencent.android.tpush.XGPushRegisterResult), written for this app.
// It carries the token of a FEEDBACK "register" broadcast (the one XGPushManager.registerPush derived).
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
