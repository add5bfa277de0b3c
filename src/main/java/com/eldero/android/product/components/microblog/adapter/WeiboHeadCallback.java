/*
 * Takes an asynchronous image load result for one ImageView. A non-null drawable is converted,
 * shrunk through the adapter's scaleBitmap and shown, while a null drawable hides the view.
 */
package com.eldero.android.product.components.microblog.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class WeiboHeadCallback implements Callback.CommonCallback<Drawable> {
    final WeiboAdapter adapter;
    final ImageView imageView;

    WeiboHeadCallback(WeiboAdapter weiboAdapter, ImageView imageView) {
        adapter = weiboAdapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable d) {
        if (d != null) {
            Bitmap bmp = ImageLoader.drawableToBitmap(d);
            bmp = adapter.scaleBitmap(bmp);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bmp);
        } else {
            // GONE removes the view from layout, so an empty result takes no space; a later
            // successful load on a recycled row makes it visible again.
            imageView.setVisibility(View.GONE);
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
