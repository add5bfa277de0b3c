/*
 * Handles the confirm button of the debugger warning by closing the dialog and finishing
 * SplashActivity, so the launch goes no further.
 */
package com.eldero.android.product.application.control.activity;

import com.eldero.android.base.widget.dialog.LoadingDialog;

class SplashDebugDialogListener extends LoadingDialog.DialogCallback {

	final SplashActivity activity;
	SplashDebugDialogListener(SplashActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(LoadingDialog dialog) {
		dialog.dismiss();
		activity.finish();
	}
}
