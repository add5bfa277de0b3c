/*
 * Keeps the complaint form's maleCheck and femaleCheck of RsMyComplaint consistent whenever a
 * checked state changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

// 性别切换
class ComplaintToggleSListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyComplaint complaint;

    ComplaintToggleSListener(RsMyComplaint act) {
        complaint = act;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If this is called with isChecked true while maleCheck is checked, maleCheck is cleared.
        // Any other call clears femaleCheck and forces maleCheck on.
        if (isChecked && complaint.maleCheck.isChecked()) {
            complaint.maleCheck.setChecked(false);
        } else {
            complaint.femaleCheck.setChecked(false);
            complaint.maleCheck.setChecked(true);
        }
    }

}
