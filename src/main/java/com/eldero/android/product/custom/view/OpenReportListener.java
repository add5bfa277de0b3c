/*
 * Opens the user's own reports screen, handing over the user entity through the square's shared,
 * reused intent.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class OpenReportListener implements View.OnClickListener {
	final RsComplainSquare square;

	OpenReportListener(RsComplainSquare square) {
		this.square = square;
	}

	@Override
	public void onClick(View v) {
		// setClass replaces whatever target the shared intent had before.
		this.square.intent.setClass(this.square, RsMyReport.class);
		this.square.intent.putExtra("userEntity", this.square.userEntity);
		
		this.square.startActivity(this.square.intent);
	}
}
