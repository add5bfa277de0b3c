/*
 * Closes the plugin-install prompt when its cancel button is pressed, without starting an install.
 */
package com.eldero.android.product.components.independent.sale;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final PluginHandlerCallback handler;

	CancelDialogListener(PluginHandlerCallback handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
