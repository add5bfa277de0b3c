/*
 * Opens the consultation list for the square's current user, passing only that user's id as
 * "user_id" on the square's shared intent, not the whole entity.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class ConsultationListClickListener implements View.OnClickListener {

	final RsConsultationSquare squareActivity;
	ConsultationListClickListener(RsConsultationSquare activity) {
		squareActivity = activity;
	}

	@Override
	public void onClick(View v) {
		squareActivity.intent.setClass(squareActivity, RsConsultationList.class);
		squareActivity.intent.putExtra("user_id", squareActivity.entity.getUserId());
		squareActivity.startActivity(squareActivity.intent);
	}
}
