/*
 * Receives the result of an asynchronous xUtils image load and shows it in one ImageView,
 * converting the loaded Drawable to a bitmap with ImageLoader.drawableToBitmap before setting it.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

import com.eldero.android.common.util.ImageLoader;

class ImageLoadCallback2 implements Callback.CommonCallback<Drawable> {
    final InfoListAdapter2 owner;
    final ImageView imageView;

    ImageLoadCallback2(InfoListAdapter2 owner, ImageView imageView) {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable result) {
        imageView.setImageBitmap(ImageLoader.drawableToBitmap(result));
    }

    /**
     * Error, cancel and finish need no action here, so when a load fails the view keeps whatever
     * image it already showed.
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
