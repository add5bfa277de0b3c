/*
 * Keeps RsMyReport's femaleCheck and maleCheck consistent whenever a checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

//性别切换
class ReportToggleTListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyReport report;

    ReportToggleTListener(RsMyReport act) {
        report = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while femaleCheck is checked, femaleCheck is
        // cleared. Any other call clears maleCheck and forces femaleCheck on.
        if (isChecked && report.femaleCheck.isChecked()) {
            report.femaleCheck.setChecked(false);
        } else {
            report.maleCheck.setChecked(false);
            report.femaleCheck.setChecked(true);
        }
    }
}
