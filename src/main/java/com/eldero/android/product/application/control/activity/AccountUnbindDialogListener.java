/*
 * Handles the two buttons of the unbind confirmation dialog for SocialAccountBindActivity. Cancel
 * only closes the dialog. Confirm also removes the platform account, clears ShareSDK authorization
 * cookies and posts what 1 to the activity's handler.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Message;

import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.base.widget.dialog.LoadingDialog;

class AccountUnbindDialogListener extends LoadingDialog.DialogCallback {
	final SocialAccountBindActivity activity;

	AccountUnbindDialogListener(SocialAccountBindActivity activity) {
		this.activity = activity;
	}

	/**
	 * 取消
	 */
	@Override
	public void onCancel(LoadingDialog dialog) {
		dialog.dismiss();
	}

	/**
	 * 确认
	 */
	@Override
	public void onConfirm(LoadingDialog dialog) {
		dialog.dismiss();
		activity.platform.removeAccount();
		ShareSDK.removeCookieOnAuthorize(true);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
