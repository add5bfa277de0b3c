/*
 * Applies a font size chosen from a dialog list to the article: it maps the index to a size value,
 * saves the index under "font_pos", and calls the page's doZoom script with that value.
 */
package com.eldero.android.product.components.article.web;

import android.view.View;

import com.eldero.android.common.util.PreferenceUtil;
import com.eldero.android.base.widget.dialog.LoadingDialog;
import com.eldero.android.product.api.AppConfig;

class FontSizeListener implements LoadingDialog.OnItemSelectListener {
	final ArticleDetailFragment host;

	FontSizeListener(ArticleDetailFragment host) {
		this.host = host;
	}

	@Override
	public boolean onSelection(LoadingDialog mLoadingDialog, View v, int selectIndex, CharSequence selectValue) {
		// Indices 0, 1 and 2 map to large, medium and normal; any other index keeps the previous
		// fontPos and fontSizeValue, which are still saved and applied again.
		switch (selectIndex) {
			case 0:
				host.fontPos = selectIndex;
				host.fontSizeValue = AppConfig.fontSizeLarge;
				break;
			case 1:
				host.fontPos = selectIndex;
				host.fontSizeValue = AppConfig.fontSizeMedium;
				break;
			case 2:
				host.fontPos = selectIndex;
				host.fontSizeValue = AppConfig.fontSizeNormal;
				break;
		}
		PreferenceUtil.put(host.getActivity(), "font_pos", host.fontPos);
		host.webView.loadUrl("javascript:doZoom('" + host.fontSizeValue + "')");
		return true;
	}
}
