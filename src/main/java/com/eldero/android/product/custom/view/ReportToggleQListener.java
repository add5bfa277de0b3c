/*
 * Keeps RsMyReport's openCheck and closeCheck consistent whenever a checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

class ReportToggleQListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyReport report;

    ReportToggleQListener(RsMyReport act) {
        report = act;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while openCheck is checked, openCheck is cleared.
        // Any other call clears closeCheck and forces openCheck on.
        if (isChecked && report.openCheck.isChecked()) {
            report.openCheck.setChecked(false);
        } else {
            report.closeCheck.setChecked(false);
            report.openCheck.setChecked(true);
        }
    }

}
