/*
 * Shows the about screen, with a back control and a check button that opens a modal wait dialog
 * and starts a version check through UpdateManager.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.update.UpdateManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {
    @Event(2131297625)
    private void backClick(View view) {
        onBackPressed();
    }

    @Event(R.id.check_btn)
    private void checkClick(View view) {
        // The dialog is light-themed, shows an indeterminate spinner and cannot be cancelled. It
        // is not dismissed here, so closing it is left to the checkVersion call that receives it.
        LoadingDialog.LoadingDialogBuilder ldbuilder = new LoadingDialog.LoadingDialogBuilder(this);
        ldbuilder.theme(DialogTheme.LIGHT);
        ldbuilder.content(R.string.please_wait);
        ldbuilder.progress(true, 0);
        ldbuilder.cancelable(false);
        LoadingDialog loadingDialog = ldbuilder.show();
        UpdateManager.getInstance().checkVersion("about", this, loadingDialog);
    }
}
