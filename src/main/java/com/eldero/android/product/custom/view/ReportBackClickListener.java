/*
 * Closes RsMyReport on click and plays the push-right enter and exit animations for that
 * transition.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class ReportBackClickListener implements View.OnClickListener {
    final RsMyReport report;

    ReportBackClickListener(RsMyReport act) {
        report = act;
    }

    @Override
    public void onClick(View v) {
        report.finish();
        // This must come right after finish to apply to the closing transition.
        report.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
