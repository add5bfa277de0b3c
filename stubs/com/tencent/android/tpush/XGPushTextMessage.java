// A stand-in for Tencent XG push's text message (com.tencent.android.tpush.XGPushTextMessage), written for this app.
// It carries the title, content and custom_content extras of a PUSH_MESSAGE broadcast.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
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
