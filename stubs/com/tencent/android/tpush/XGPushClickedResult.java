// A stand-in for Tencent XG push's notification-click result (com.tencent.android.tpush.XGPushClickedResult), written for this app.
// It carries a FEEDBACK "clicked" broadcast's title, content, custom_content and action_type (0 when absent).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;
    private final long actionType;

    XGPushClickedResult(String title, String content, String customContent, long actionType) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.actionType = actionType;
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

    public long getActionType() {
        return actionType;
    }
}
