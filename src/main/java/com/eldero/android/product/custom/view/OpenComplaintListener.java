/*
 * Opens the user's own complaints screen, passing the whole user entity on the square's shared
 * intent.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class OpenComplaintListener implements View.OnClickListener {
	final RsComplainSquare square;

	OpenComplaintListener(RsComplainSquare square) {
		this.square = square;
	}

	@Override
	public void onClick(View v) {
		this.square.intent.setClass(this.square, RsMyComplaint.class);
		this.square.intent.putExtra("userEntity", this.square.userEntity);
		
		// Extras left on the shared intent by other clicks go along too.
		this.square.startActivity(this.square.intent);
	}
}
