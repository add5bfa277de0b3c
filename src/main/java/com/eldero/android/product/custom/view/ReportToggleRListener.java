/*
 * Keeps RsMyReport's closeCheck and openCheck consistent whenever a checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

// 公开不公开切换
class ReportToggleRListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyReport report;

    ReportToggleRListener(RsMyReport act) {
        report = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while closeCheck is checked, closeCheck is
        // cleared. Any other call clears openCheck and forces closeCheck on.
        if (isChecked && report.closeCheck.isChecked()) {
            report.closeCheck.setChecked(false);
        } else {
            report.openCheck.setChecked(false);
            report.closeCheck.setChecked(true);
        }
    }
}
