/*
 * Handles the send result for the report-writing screen, dismissing the loading dialog for every
 * message. Code 456 clears the text, marks ReportListFragment for reload and closes the screen.
 * Code 111 only shows the server's message, and any other code shows the network error.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.os.Handler;
import android.widget.Toast;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.interaction.report.fragment.ReportListFragment;

/**
 * 写爆料页面的提交结果处理
 */
class ReportSendHandler extends Handler {

    final ReportSendActivity activity;

    ReportSendHandler(ReportSendActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        activity.loadingDialog.dismiss();
        String result = (String) msg.obj;

        // msg.obj is cast to String before this check, so every message must carry a String or
        // null.
        if (msg.what == 456) {
            ReportListFragment.needReload = true;
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
            activity.text.setText("");
            ClickUtils c = new ClickUtils();
            c.hideSoftInput(activity);
            activity.finish();
        } else if (msg.what == 111) {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
        }
    }

}
