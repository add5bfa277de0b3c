/*
 * Posts the dialog's comment text through the activity's CommentRequest when the submit image is
 * tapped, and ignores taps that ClickUtils reports as fast double clicks. Empty text and
 * whitespace-only text each show their own toast. Otherwise the trimmed text is posted with the
 * activity's title, resource, user and content type, and the reply reaches handleMessage.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.view.View;
import android.widget.EditText;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

class CommentSubmitClickListener implements View.OnClickListener {
    final CommentListActivity activity;
    final EditText text;

    CommentSubmitClickListener(CommentListActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastDoubleClick()) {
            String content = text.getText().toString();
            if (!("").equals(content)) {
                content = content.trim();
                if (!("").equals(content)) {
                    activity.presenter.addComment(activity.titleId, activity.resourceId, content, "", activity.userId, activity.contentType);
                } else {
                    ToastUtil.getInstance().show(activity.getString(R.string.comment_toast_two), activity);
                }
            } else {
                ToastUtil.getInstance().show(activity.getString(R.string.comment_toast_one), activity);
            }
        }
    }
}
