/*
 * Copies the checked radio button's view id and label into the activity's sortId and sortName
 * whenever the report type selection changes.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class ReportTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final ReportSendActivity activity;

	ReportTypeChangeListener(ReportSendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int radioPosition) {
		// The second argument is the id of the checked button, so findViewById returns that button
		// and sortId ends up equal to that id.
		RadioButton button = (RadioButton) radioGroup.findViewById(radioPosition);
		this.activity.sortId = button.getId();
		this.activity.sortName = button.getText().toString();
	}
}
