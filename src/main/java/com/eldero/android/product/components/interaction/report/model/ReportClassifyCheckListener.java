/*
 * Keeps a classification radio button's text color in step with its checked state: white when
 * checked, gray otherwise. These are the same colors bindClassifyButtons gives the buttons at
 * creation.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.graphics.Color;
import android.widget.CompoundButton;

class ReportClassifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReportDataManager dataManager;

    ReportClassifyCheckListener(ReportDataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(Color.WHITE);
        } else {
            buttonView.setTextColor(Color.GRAY);
        }
    }
}
