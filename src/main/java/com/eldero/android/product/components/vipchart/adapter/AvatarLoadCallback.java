/*
 * Receives the Drawable from an xutils image load, turns it into a Bitmap and shows it in the
 * ImageView given at construction. Errors, cancellation and completion do nothing, so a failed
 * load leaves the view as it was.
 */
package com.eldero.android.product.components.vipchart.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class AvatarLoadCallback implements Callback.CommonCallback<Drawable>{
	
	final ChatMessageAdapter adapter;
	final ImageView imageView;
	
	AvatarLoadCallback(ChatMessageAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public void onSuccess(Drawable result) {
		// ImageLoader.toBitmap does the conversion; this view may differ from the one the loader
		// was given.
		Bitmap bitmap = ImageLoader.toBitmap(result);
		imageView.setImageBitmap(bitmap);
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
