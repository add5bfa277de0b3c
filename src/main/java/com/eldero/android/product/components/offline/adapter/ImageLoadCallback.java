/*
 * Receives the xUtils load result for one row's thumbnail and turns a non-null Drawable into a
 * Bitmap set on the ImageView given at construction; errors, cancellation and completion do
 * nothing, so the view keeps whatever it showed before.
 */
package com.eldero.android.product.components.offline.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
	
	final ImageView imageView;
	final OfflineMyListAdapter adapter;
	
	ImageLoadCallback(OfflineMyListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onSuccess(Drawable result) {
		if (result != null) {
			imageView.setImageBitmap(ImageLoader.drawableToBitmap(result));
		}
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
