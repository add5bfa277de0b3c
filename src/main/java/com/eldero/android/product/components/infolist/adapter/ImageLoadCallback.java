/*
 * Receives the result of an image load for one list row and puts it into that row's ImageView as a
 * bitmap converted by ImageUtil.toBitmap.
 */
package com.eldero.android.product.components.infolist.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageUtil;

import org.xutils.common.Callback;

class ImageLoadCallback implements Callback.CommonCallback<Drawable> {

    final ImageView imageView;
    final InfoListAdapter adapter;

    ImageLoadCallback(InfoListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable result) {
        imageView.setImageBitmap(ImageUtil.toBitmap(result));
    }

    /**
     * Errors, cancellation and completion do nothing here, so only a successful load changes the
     * ImageView.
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
