/*
 * Receives the Drawable from an xutils image load and shows it as a Bitmap in the ImageView given
 * at construction. Errors, cancellation and completion do nothing, so the view keeps its earlier
 * image.
 */
package com.eldero.android.product.components.vipchart.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class DrawableLoadCallback implements Callback.CommonCallback<Drawable> {

	final VipChartAdapter adapter;
	final ImageView imageView;
	
	DrawableLoadCallback(VipChartAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onSuccess(Drawable result) {
		// ImageLoader.toBitmap converts the drawable before display.
		imageView.setImageBitmap(ImageLoader.toBitmap(result));
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
	
}
