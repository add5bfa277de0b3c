/*
 * Takes an asynchronous image load result, shrinks the bitmap with the adapter's scaleBitmap and
 * shows it. It also sets a second view's visibility by whether a drawable arrived. Error, cancel
 * and finish callbacks do nothing.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class TransformImageCallback implements Callback.CommonCallback<Drawable> {
    final WeiboAdapter adapter;
    final ImageView layoutImage;
    final ImageView imageView;

    /**
     * The second constructor argument is stored as layoutImage, whose visibility changes, and the
     * third as imageView, which receives the bitmap. The adapter passes baseImage, then weiboPic.
     */
    TransformImageCallback(WeiboAdapter weiboAdapter, ImageView imageView, ImageView layoutImage) {
        adapter = weiboAdapter;
        this.layoutImage = imageView;
        this.imageView = layoutImage;
    }

    @Override
    public void onSuccess(Drawable d) {
        if (d != null) {
            Bitmap bmp = ImageLoader.drawableToBitmap(d);
            bmp = adapter.scaleBitmap(bmp);
            layoutImage.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bmp);
        } else {
            layoutImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
