/*
 * xUtils load callback that LeftTwoAdapter attaches to each row image. onSuccess turns the
 * Drawable into a Bitmap through ImageLoader.drawableToBitmap and shows it in the stored
 * ImageView. The error, cancel and finish hooks do nothing, so a failed load leaves the view
 * unchanged.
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
class LeftTwoCallback implements Callback.CommonCallback<Drawable> {
    final LeftTwoAdapter adapter;
 
    LeftTwoCallback(LeftTwoAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
		this.imageView = imageView;
	}

	final ImageView imageView;
 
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
