/*
 * Keeps the two consultation check boxes in step when one of them changes.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

class FirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RsConsultation consultation;

	FirstCheckListener(RsConsultation consultation) {
		this.consultation = consultation;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// If the change is a check while close is checked, close is cleared; any other change
		// unchecks open and checks close.
		if(isChecked&&consultation.closeCheck.isChecked()){
			consultation.closeCheck.setChecked(false);
        }else{
        	consultation.openCheck.setChecked(false);
        	consultation.closeCheck.setChecked(true);
        }
	}
}
