/*
 * Checks the server for a newer app version and drives the update flow. checkVersion sends a GET
 * whose response VersionCheckCallback parses; the callback opens one of the two dialogs below, and
 * the dialog's positive button calls downloadApk. A single eagerly created instance is shared
 * through getInstance.
 */
package com.eldero.android.product.components.update;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.api.UrlBuilder;

import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateManager {
    private static UpdateManager instance = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    /**
     * openForm becomes the callback's update type, and the value "about" makes the callback report
     * errors and up-to-date results to the user. A non-null loadingDialog is dismissed when the
     * response arrives.
     */
    public void checkVersion(String openForm, Activity activity, LoadingDialog loadingDialog) {
        UrlBuilder client = UrlBuilder.getInstance();
        String url = client.buildSiteUrl();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new VersionCheckCallback(this, loadingDialog, openForm, activity));
    }

    void showOptionalUpdateDialog(Context context,final HashMap<String, String> hashMap) {
        // The dialog is built on BaseActivity.currentActivity, while the given context goes to the
        // listener and later to the download task.
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(BaseActivity.currentActivity);
        builder.theme(DialogTheme.LIGHT);
        // With autoDismiss off, the dialog stays open until a listener dismisses it, and both
        // buttons' handlers do so.
        builder.autoDismiss(false);
        builder.title(R.string.check_version_prompt_update);
        builder.content((CharSequence) hashMap.get("prompt"));
        builder.positiveText(R.string.sure);
        builder.negativeText(R.string.cancle);
        builder.negativeColor(Color.parseColor("#444344"));
        builder.callback(new OptionalUpdateListener(this, context, hashMap));
        builder.show();
    }

    final void showForcedUpdateDialog(Context context,final HashMap<String, String> hashMap) {
        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(BaseActivity.currentActivity);
        builder.theme(DialogTheme.LIGHT);
        // Not cancelable, and given only a positive button, which starts the download.
        builder.cancelable(false);
        builder.title(R.string.check_version_prompt_update);
        builder.content((CharSequence) hashMap.get("prompt"));
        builder.positiveText(R.string.sure);
        builder.callback(new ForcedUpdateListener(this, context, hashMap));
        builder.show();
    }

    void downloadApk(Context context, String downloadUrl) {
        // Each call creates and starts a new download task.
        new ApkDownloadTask(context, downloadUrl).execute(new Void[0]);
    }
}
