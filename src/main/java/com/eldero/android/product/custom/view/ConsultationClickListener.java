/*
 * Opens the consultation screen from the square screen, reusing the square's shared intent field
 * and attaching the square's user entity under the "userEntity" key.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class ConsultationClickListener implements View.OnClickListener {

	final RsConsultationSquare squareActivity;
	ConsultationClickListener(RsConsultationSquare activity) {
		squareActivity = activity;
	}
	@Override
	public void onClick(View v) {
		squareActivity.intent.setClass(squareActivity, RsConsultation.class);
		squareActivity.intent.putExtra("userEntity", squareActivity.entity);
		squareActivity.startActivity(squareActivity.intent);
	}

}
