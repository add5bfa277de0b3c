/*
 * When the comment dialog closes, toggles the soft keyboard through InputMethodManager. A toggle
 * flips the current state, so this hides the keyboard only if it was showing when the dialog was
 * dismissed.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * 评论框关闭的监听
 */
class ReportDetailDismissListener implements DialogInterface.OnDismissListener {

    final ReportDetailActivity activity;

    ReportDetailDismissListener(ReportDetailActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 切换输入法状态
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
