/*
 * Dialog button handler for the install choice in the UnionPay plugin prompt that
 * PluginHandlerCallback builds.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.content.DialogInterface;

import pay.plugin.PluginInstaller;

class InstallPluginListener implements DialogInterface.OnClickListener {
    final PluginHandlerCallback callback;

    InstallPluginListener(PluginHandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs the installer with the payment activity as context, then closes the prompt.
        PluginInstaller.install(callback.pay);
        dialog.dismiss();
    }
}
