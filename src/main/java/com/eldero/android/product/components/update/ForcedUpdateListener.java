/*
 * Handles the buttons of the forced update dialog. The negative button runs the base handling and
 * then dismisses, and the positive button dismisses and starts downloading from the map's
 * "downloadurl" entry through UpdateManager.downloadApk.
 */
package com.eldero.android.product.components.update;

import android.content.Context;

import com.eldero.android.base.widget.dialog.LoadingDialog;

import java.util.HashMap;

class ForcedUpdateListener extends LoadingDialog.DialogCallback {
    final UpdateManager outer;
    final Context context;
    final HashMap updateInfo;

    ForcedUpdateListener(UpdateManager outer, Context context, HashMap hashMap) {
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
