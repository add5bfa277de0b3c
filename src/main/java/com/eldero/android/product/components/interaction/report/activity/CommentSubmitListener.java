/*
 * Handles the comment dialog's submit button on the report detail screen. It ignores rapid repeat
 * taps and rejects empty or whitespace-only input with a toast. Otherwise it passes the trimmed
 * text to the activity's comment loader, whose result comes back through ReportDetailHandler.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;
import android.widget.EditText;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;

/**
 * 我要爆料详情界面 评论框提交按钮
 */
class CommentSubmitListener implements View.OnClickListener {

    final ReportDetailActivity activity;
    final EditText inputText;

    CommentSubmitListener(ReportDetailActivity ctx, EditText inputText) {
        this.activity = ctx;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        String commentStr = inputText.getText().toString();
        // An untouched field shows comment_toast_one. A field of only spaces, e.g. "   ", trims to
        // "" and shows comment_toast_two instead.
        if (!"".equals(commentStr)) {
            //去输入框两端的空格
            commentStr = commentStr.trim();
            if (!"".equals(commentStr)) {
                String resourceid = "";
                activity.commentLoader.addComment(activity.infoId, activity.catalogId, commentStr, resourceid, activity.userId, "2");

                //只有空格
            } else {
                ToastUtil.getInstance().show(activity.getString(R.string.comment_toast_two), activity);
            }

            //如果不存在评论
        } else {
            ToastUtil.getInstance().show(activity.getString(R.string.comment_toast_one), activity);
        }
    }

}
