/*
 * Closes the consultation square and plays the push-right animation pair.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

import com.eldero.android.jsrs.jmportal.activity.R;

class SquareBackClickListener implements View.OnClickListener {

	final RsConsultationSquare squareActivity;
	SquareBackClickListener(RsConsultationSquare activity) {
		squareActivity = activity;
	}
	@Override
	public void onClick(View v) {
		squareActivity.finish();
		// Called right after finish so the closing transition uses these two animations instead of
		// the default.
		squareActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
