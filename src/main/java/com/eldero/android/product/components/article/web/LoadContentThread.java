/*
 * Saves the first of the host's image URLs into its image directory, off the main thread, using
 * that URL's file name.
 */
package com.eldero.android.product.components.article.web;

import com.eldero.android.common.util.BitmapSaver;
import com.eldero.android.common.util.FileUtils;

class LoadContentThread extends Thread {
	final ArticleDetailFragment host;

	LoadContentThread(ArticleDetailFragment host) {
		this.host = host;
	}

	@Override
	public void run() {
		BitmapSaver.save(host.imageUrls[0], host.imageDir, FileUtils.getFileName(host.imageUrls[0]));
	}
}
