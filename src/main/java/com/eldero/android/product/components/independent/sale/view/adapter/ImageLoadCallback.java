/*
 * Receives the result of loading one row's image. On success it converts the drawable to a bitmap
 * and sets it on that row's ImageView. Cancel, error and finish do nothing, so the view keeps
 * whatever image it already had.
 */
package com.eldero.android.product.components.independent.sale.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
	final InfoListAdapter adapter;
	final ImageView imageView;

	ImageLoadCallback(InfoListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onCancelled(Callback.CancelledException cex) {
	}

	public void onError(Throwable ex, boolean isOnCallback) {
	}

	public void onFinished() {
	}

	public void onSuccess(Drawable drawable) {
		imageView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
	}
}
