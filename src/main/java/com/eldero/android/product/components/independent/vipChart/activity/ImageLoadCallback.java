/*
 * Receives an image load result for one ImageView and, on success, converts the Drawable to a
 * Bitmap and shows it; error, cancel and finish callbacks do nothing.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

 class ImageLoadCallback implements Callback.CommonCallback<Drawable> {

    final VipContentActivity activity;
    final ImageView imageView;

    ImageLoadCallback(VipContentActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;

    }

    @Override
    public void onSuccess(Drawable result) {
        imageView.setImageBitmap(ImageLoader.toBitmap(result));
    }

    /**
     * A failed load leaves whatever the view already showed in place.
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
