/*
 * Closes the login activity when its back control is tapped, with no other cleanup.
 */
package com.eldero.android.product.custom.view;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

	final RsLoginActivity loginActivity;
	LoginBackClickListener(RsLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public void onClick(View v) {
		loginActivity.finish();
	}

}
