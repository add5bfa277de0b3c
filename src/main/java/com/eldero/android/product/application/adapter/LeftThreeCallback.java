/*
 * xUtils load callback that LeftThreeAdapter attaches to each row image. onSuccess converts the
 * Drawable with ImageLoader.drawableToBitmap and sets the bitmap on the stored ImageView. The
 * other three hooks are empty, so an error or cancellation leaves the view as it was.
 */
package com.eldero.android.product.application.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

/**
 * 图片加载成功后转为Bitmap显示
 *
 */
class LeftThreeCallback implements Callback.CommonCallback<Drawable> {
	final LeftThreeAdapter adapter;
	final ImageView imageView;
 
    LeftThreeCallback(LeftThreeAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onSuccess(Drawable drawable) {
		imageView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {

	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}
