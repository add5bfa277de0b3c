/*
 * Puts a downloaded image into one ImageView. The drawable is converted with ImageLoader.toBitmap
 * and set as the view's bitmap.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {
    final InfoListAdapter owner;
    final ImageView imageView;

    ImageLoadCallback(InfoListAdapter adapter, ImageView iv) {
        this.owner = adapter;
        this.imageView = iv;
    }

    @Override
    public void onSuccess(Drawable result) {
        imageView.setImageBitmap(ImageLoader.toBitmap(result));
    }

    /**
     * Failures and cancellation are ignored, so the view keeps whatever image it showed before the
     * load started.
     */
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
