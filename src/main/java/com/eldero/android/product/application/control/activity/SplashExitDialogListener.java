/*
 * Handles the confirm button of the signature warning by closing the dialog and finishing
 * SplashActivity, ending the launch.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.base.widget.dialog.LoadingDialog;

class SplashExitDialogListener extends LoadingDialog.DialogCallback{

	final SplashActivity activity;
	SplashExitDialogListener(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(LoadingDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
