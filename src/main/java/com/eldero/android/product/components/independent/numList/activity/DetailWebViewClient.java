/*
 * Keeps every link clicked in the detail web view inside that view by loading it there and
 * reporting the URL as handled.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient
{


	final ContactsDetailActivity activity;

	DetailWebViewClient(ContactsDetailActivity activity2)
	{
		super();
		activity = activity2;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
