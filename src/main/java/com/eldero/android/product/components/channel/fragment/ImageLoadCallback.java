/*
 * Receives a Drawable from an xUtils image request and shows it in the ImageView given at
 * construction, after ImageLoader converts it to a bitmap; cancel, error and finish do nothing, so
 * a failed load leaves the view's previous image.
 */
package com.eldero.android.product.components.channel.fragment;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {

    final InteractionFragment fragment;
    final ImageView imageView;


    ImageLoadCallback(final InteractionFragment fragment, final ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {}

    @Override
    public void onError(Throwable throwable, boolean b) {}

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(Drawable drawable) {
        imageView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
    }
}
