/*
 * Holds the document URL for the download dialog. Cancelling only dismisses the dialog; confirming
 * dismisses it and hands the URL to another app through ACTION_VIEW, started from the client's
 * host fragment.
 */
package com.eldero.android.product.components.article.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.base.widget.dialog.LoadingDialog;

class DownloadConfirmListener extends LoadingDialog.DialogCallback {

	final ContentWebViewClient client;
	final String url;

	DownloadConfirmListener(ContentWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}

	@Override
	public void onNegative(LoadingDialog mLoadingDialog) {
		mLoadingDialog.dismiss();
	}

	@Override
	public void onPositive(LoadingDialog mLoadingDialog) {
		mLoadingDialog.dismiss();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app can handle the URL, nothing opens and no message is shown.
            client.host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this link; nothing to open.
        }
	}
}
