/*
 * Opens the complaint list for the current user, passing the user id and "from" set to complaint.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class OpenComplaintListListener implements View.OnClickListener {
	final RsComplainSquare square;

	OpenComplaintListListener(RsComplainSquare square) {
		this.square = square;
	}

	@Override
	public void onClick(View v) {
		// Reuses the square's shared intent, so extras from earlier clicks stay on it.
		this.square.intent.setClass(this.square, RsComplainList.class);
		this.square.intent.putExtra("user_id", this.square.userEntity.getUserId());
		this.square.intent.putExtra("from", "complaint");
		this.square.startActivity(this.square.intent);
	}
}
