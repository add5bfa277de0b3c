/*
 * Opens the consultation search screen from the square screen through the square's shared intent
 * field, adding no extras of its own.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class ConsultationSearchClickListener implements View.OnClickListener {

	final RsConsultationSquare squareActivity;
	ConsultationSearchClickListener(RsConsultationSquare activity) {
		squareActivity = activity;
	}
	@Override
	public void onClick(View v) {
		squareActivity.intent.setClass(squareActivity, RsConsultationSearch.class);
		squareActivity.startActivity(squareActivity.intent);
	}

}
