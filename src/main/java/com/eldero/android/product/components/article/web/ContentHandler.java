/*
 * Applies results from background work to an ArticleDetailFragment, dispatching on msg.what after
 * hiding the progress bar. The three cases store and show the loaded article, update the comment
 * count badge, or replace the web view with the no-data layout.
 */
package com.eldero.android.product.components.article.web;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.article.detail.ArticleEntity;
import com.eldero.android.product.components.article.detail.ArticleLoader;
import com.eldero.android.product.components.praise.ArticleStats;
import com.eldero.android.product.components.praise.PraiseHelper;

class ContentHandler extends Handler {
	final ArticleDetailFragment host;

	ContentHandler(ArticleDetailFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.host.progressBar.setVisibility(View.GONE);
		if (msg.what == ArticleLoader.TYPE_SIMPLE) {
			Bundle data = (Bundle) msg.obj;
			// The Bundle carries the article under "contentEntity" and its text under "content";
			// the text is kept in placeholderText and then shown.
			this.host.articleInfo =  (ArticleEntity) data.getSerializable("contentEntity");
			this.host.placeholderText = data.getString("content");
			this.host.showContent(this.host.placeholderText);
		} else if (msg.what == PraiseHelper.COMMENT) {
			String counts = ((ArticleStats) msg.obj).getCommentNum();
			// A null, empty or "0" count leaves the badge as it was, so zero comments show no
			// number.
			if (counts != null && !"".equals(counts) && !"0".equals(counts)) {
				this.host.commentNumText.setVisibility(View.VISIBLE);
				this.host.commentNumText.setText(counts);
			}
		} else if (msg.what == AppConfig.retryDelay) {
			this.host.webView.setVisibility(View.GONE);
			this.host.noDataLayout.setVisibility(View.VISIBLE);
		}

	}
}
