/*
 * Closes the report detail comment dialog when its close control is tapped; the dialog must
 * already exist on the activity.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

/**
 * 关闭评论框
 */
class DialogCloseListener implements View.OnClickListener {

    final ReportDetailActivity activity;

    DialogCloseListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commentDialog.dismiss();
    }

}
