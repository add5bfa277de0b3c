// A stand-in for Tencent XG push's operation callback (com.tencent.android.tpush.XGIOperateCallback), written for this app.
// XGPushManager calls it on the main thread with the outcome of a register or unregister.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
