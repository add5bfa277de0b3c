/*
 * Receives the result of a circular icon load started by AlphabetIndexAdapter, and on success
 * converts the drawable to a bitmap and sets it on the target view; errors, cancellation and
 * completion are ignored, so a failed load leaves the view as it was.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.graphics.drawable.Drawable;

import com.eldero.android.common.util.ImageLoader;
import com.eldero.android.platform.widget.CircleImageView;

import org.xutils.common.Callback;

class CircleIconCallback implements Callback.CommonCallback<Drawable> {
    final AlphabetIndexAdapter adapter;
    final CircleImageView circleIconView;

    CircleIconCallback(AlphabetIndexAdapter adapter, CircleImageView circleImageView) {
        this.adapter = adapter;
        this.circleIconView = circleImageView;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        this.circleIconView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
