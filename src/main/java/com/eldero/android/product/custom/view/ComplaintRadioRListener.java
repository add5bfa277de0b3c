/*
 * Keeps RsMyComplaint's two check boxes exclusive, with closeCheck as the fallback choice. When
 * the watched button becomes checked while closeCheck is on, closeCheck is cleared. Any other
 * change clears openCheck and forces closeCheck on.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

/**
 * 两个选项互斥
 */
class ComplaintRadioRListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyComplaint complaint;

    ComplaintRadioRListener(RsMyComplaint complaint) {
        this.complaint = complaint;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the watched button takes the else branch, so one of the two boxes always ends
        // up checked.
        if (isChecked && complaint.closeCheck.isChecked())
            complaint.closeCheck.setChecked(false);
        else {
            complaint.openCheck.setChecked(false);
            complaint.closeCheck.setChecked(true);
        }
    }
}
