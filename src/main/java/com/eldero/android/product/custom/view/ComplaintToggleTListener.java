/*
 * Keeps the complaint form's femaleCheck and maleCheck of RsMyComplaint consistent whenever a
 * checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

class ComplaintToggleTListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyComplaint complaint;

    ComplaintToggleTListener(RsMyComplaint act) {
        complaint = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while femaleCheck is checked, femaleCheck is
        // cleared. Any other call clears maleCheck and forces femaleCheck on.
        if (isChecked && complaint.femaleCheck.isChecked()) {
            complaint.femaleCheck.setChecked(false);
        } else {
            complaint.maleCheck.setChecked(false);
            complaint.femaleCheck.setChecked(true);
        }
    }
}
