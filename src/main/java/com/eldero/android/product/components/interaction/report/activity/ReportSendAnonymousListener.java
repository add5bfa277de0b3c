/*
 * Keeps ReportSendActivity.anonymousFlag in step with the anonymous checkbox, "0" while checked
 * and "1" while unchecked. The flag is sent with the report on submit.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.widget.CompoundButton;

/**
 * 匿名监听器
 */
class ReportSendAnonymousListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 我要爆料界面匿名选择
     */
    final ReportSendActivity activity;

    ReportSendAnonymousListener(ReportSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.anonymousFlag = "0";
        } else {
            activity.anonymousFlag = "1";
        }
    }

}
