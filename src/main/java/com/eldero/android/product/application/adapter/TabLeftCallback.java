/*
 * xUtils load callback that TabLeftAdapter attaches to each row image. onSuccess converts the
 * Drawable via ImageLoader.drawableToBitmap and sets the bitmap on the stored ImageView. The other
 * hooks are empty, so an error or cancellation leaves the view untouched.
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
class TabLeftCallback implements Callback.CommonCallback<Drawable> {
	final TabLeftAdapter adapter;
	final ImageView imageView;
 
    TabLeftCallback(TabLeftAdapter adapter, ImageView imageView) {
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
