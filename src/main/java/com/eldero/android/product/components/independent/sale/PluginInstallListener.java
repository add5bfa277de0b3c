package com.eldero.android.product.components.independent.sale;

import android.content.DialogInterface;

class PluginInstallListener implements DialogInterface.OnClickListener {
	final PluginHandlerCallback handler;

	PluginInstallListener(PluginHandlerCallback handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		b.n.a_2.a(handler.pay);
		dialog.dismiss();
	}
}
