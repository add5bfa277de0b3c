/*
 * Keeps RsMyComplaint's openCheck and closeCheck boxes exclusive, with openCheck as the fallback
 * choice. When the watched button becomes checked while openCheck is on, openCheck is cleared. Any
 * other change clears closeCheck and forces openCheck on.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

/**
 * 两个选项互斥
 */
class ComplaintRadioQListener implements CompoundButton.OnCheckedChangeListener {
    final RsMyComplaint complaint;

    ComplaintRadioQListener(RsMyComplaint complaint) {
        this.complaint = complaint;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked notifies a box's listener only when its state actually changes, so these
        // calls may trigger the listener paired with the other box.
        if (isChecked && complaint.openCheck.isChecked())
            complaint.openCheck.setChecked(false);
        else {
            complaint.closeCheck.setChecked(false);
            complaint.openCheck.setChecked(true);
        }
    }
}
