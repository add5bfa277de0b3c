/*
 * Confirmation callbacks for logging out. Cancel only closes the dialog; confirm closes it, runs
 * the fragment's logout and hides its logout button.
 */
package com.eldero.android.product.application.leftmenu;

import android.view.View;

import com.eldero.android.base.widget.dialog.LoadingDialog;

class LogoutCallback extends LoadingDialog.DialogCallback {

	final UserMenuFragment owner;

	LogoutCallback(UserMenuFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void onNegative(LoadingDialog dialog) {
		dialog.dismiss();
	}

	@Override
	public void onPositive(LoadingDialog dialog) {
		dialog.dismiss();
		this.owner.logout();
		this.owner.logoutButton.setVisibility(View.GONE);
	}

}
