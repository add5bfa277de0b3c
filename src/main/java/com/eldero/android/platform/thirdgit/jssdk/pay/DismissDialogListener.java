/*
 * Dialog button handler for the cancel choice in the plugin-install prompt; it only dismisses the
 * dialog, so no plugin is installed.
 */
package com.eldero.android.platform.thirdgit.jssdk.pay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PluginHandlerCallback callback;

    DismissDialogListener(PluginHandlerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
