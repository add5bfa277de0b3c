// A stand-in for Tencent XG push's notification-shown result (com.tencent.android.tpush.XGPushShowedResult), written for this app.
// It carries a FEEDBACK "showed" broadcast's title, content and custom_content.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
