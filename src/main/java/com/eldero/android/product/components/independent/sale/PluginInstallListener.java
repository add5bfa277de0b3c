/*
 * Starts the payment plugin install against the pay activity when the prompt's confirm button is
 * pressed, then closes the prompt.
 */
package com.eldero.android.product.components.independent.sale;

import android.content.DialogInterface;

import pay.plugin.PluginInstaller;

class PluginInstallListener implements DialogInterface.OnClickListener {
	final PluginHandlerCallback handler;

	PluginInstallListener(PluginHandlerCallback handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		PluginInstaller.install(handler.pay);
		dialog.dismiss();
	}
}
