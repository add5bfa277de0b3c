/*
 * Takes the result of an asynchronous avatar image load and shows it in the given ImageView as a
 * bitmap. Only a successful load with a non-null drawable changes the view; error, cancel and
 * finish callbacks do nothing.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class AvatarCallback implements Callback.CommonCallback<Drawable> {
    final WeiboAdapter adapter;
    final ImageView imageView;

    AvatarCallback(WeiboAdapter weiboAdapter, ImageView imageView) {
        adapter = weiboAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable d) {
        // A null drawable leaves the view's current image in place, which on a recycled row can be
        // a picture bound earlier.
        if (d != null) {
            Bitmap bmp = ImageLoader.drawableToBitmap(d);
            imageView.setImageBitmap(bmp);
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
