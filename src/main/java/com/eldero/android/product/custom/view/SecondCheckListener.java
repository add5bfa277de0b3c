/*
 * Mirror of the first check listener, with the roles of open and close swapped.
 */
package com.eldero.android.product.custom.view;

import android.widget.CompoundButton;

class SecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RsConsultation consultation;

	SecondCheckListener(RsConsultation consultation) {
		this.consultation = consultation;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A check while open is checked clears open; any other change unchecks close and checks
		// open.
		if(isChecked&&consultation.openCheck.isChecked()){
			consultation.openCheck.setChecked(false);
        }else{
        	consultation.closeCheck.setChecked(false);
        	consultation.openCheck.setChecked(true);
        }
	}
}
