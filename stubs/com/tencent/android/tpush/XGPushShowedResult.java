// A stand-in for Tencent XG push's notification-shown result (com.tencent.android.tpush.XGPushShowedResult), written for this app.
// It carries a FEEDBACK "showed" broadcast's title, content and custom_content, as a text message does.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushTextMessage {

    XGPushShowedResult(String title, String content, String customContent) {
        super(title, content, customContent);
    }
}
