/*
 * xUtils image-load callback that LeftOneAdapter creates for each row. onSuccess converts the
 * loaded Drawable with ImageLoader.drawableToBitmap and sets the bitmap on the stored ImageView.
 * The error, cancel and finish hooks are empty, so a failed or cancelled load leaves that view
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
class ChannelImageCallback implements Callback.CommonCallback<Drawable> {
    final LeftOneAdapter adapter;
	final ImageView imageView;
 
    ChannelImageCallback(LeftOneAdapter adapter, ImageView imageView) {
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
