/*
 * Keeps RsMyReport's maleCheck and femaleCheck consistent whenever a checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

class ReportToggleSListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyReport report;

    ReportToggleSListener(RsMyReport act) {
        report = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while maleCheck is checked, maleCheck is cleared.
        // Any other call clears femaleCheck and forces maleCheck on.
        if (isChecked && report.maleCheck.isChecked()) {
            report.maleCheck.setChecked(false);
        } else {
            report.femaleCheck.setChecked(false);
            report.maleCheck.setChecked(true);
        }
    }

}
