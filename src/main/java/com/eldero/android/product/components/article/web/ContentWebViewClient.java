/*
 * Intercepts links in the article web view, and every branch returns true, so the web view never
 * navigates by itself. Document and archive links open a confirm dialog that passes the URL to
 * DownloadConfirmListener, jpg and png links do nothing, and all other links go to another app
 * through ACTION_VIEW.
 */
package com.eldero.android.product.components.article.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.base.widget.dialog.DialogTheme;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.jsrs.jmportal.activity.R;

class ContentWebViewClient extends WebViewClient {
	final ArticleDetailFragment host;

	ContentWebViewClient(ArticleDetailFragment host) {
		this.host = host;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Network images are allowed to load once the page has finished.
		host.webView.getSettings().setBlockNetworkImage(false);
	}

	// Document links ask for confirmation before opening externally; image links are swallowed.
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The suffix test is case-sensitive, so for example "report.PDF" falls through to the
		// ACTION_VIEW branch.
		if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") ||
				url.endsWith(".xlsx") || url.endsWith(".docx") || url.endsWith(".pptx") || url.endsWith(".rar") ||
				url.endsWith(".zip")) {
			// A second tap in quick succession is dropped, so only one dialog opens.
			if (ClickUtils.isFastDoubleClick()){
				return true;
			}
			DialogTheme dialogTheme = DialogTheme.LIGHT;
			LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(host.getActivity());
			builder.theme(dialogTheme);
			builder.cancelable(false);
			builder.content(R.string.article_is_download);
			builder.positiveText(R.string.sure);
			builder.negativeText(R.string.cancle);
			builder.contentColor(Color.parseColor("#444344"));
			builder.callback(new DownloadConfirmListener(this, url));
			builder.show();
		} else if (url.endsWith("jpg") || url.endsWith("png")) {
			return true;
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				host.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can handle this link; leave the page as it is.
			}
		}
		return true;
	}
}
