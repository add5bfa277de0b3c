/*
 * Button handler for the optional update dialog. Declining runs the base handling and then closes
 * the dialog, and accepting closes it and hands the map's "downloadurl" value to
 * UpdateManager.downloadApk.
 */
package com.eldero.android.product.components.update;

import android.content.Context;

import com.eldero.android.base.widget.dialog.LoadingDialog;

import java.util.HashMap;

class OptionalUpdateListener extends LoadingDialog.DialogCallback {
    final UpdateManager outer;
    final Context context;
    final HashMap updateInfo;

    OptionalUpdateListener(UpdateManager outer, Context context, HashMap hashMap) {
        this.outer = outer;
        this.context = context;
        this.updateInfo = hashMap;
    }

    @Override
    public void onNegative(LoadingDialog loadingDialog) {
        super.onNegative(loadingDialog);
        loadingDialog.dismiss();
    }

    @Override
    public void onPositive(LoadingDialog loadingDialog) {
        loadingDialog.dismiss();
        this.outer.downloadApk(this.context, (String) this.updateInfo.get("downloadurl"));
    }
}
