/*
 * Closes the 'my reports' list screen by finishing its activity when the back control is tapped.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.view.View;

class ReportMyListBackListener implements View.OnClickListener {

    /**
     * 爆料 我的爆料
     */
    final ReportMyListActivity activity;

    ReportMyListBackListener(ReportMyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
