/*
 * Receives the outcome of an ImageLoader request. On success it converts the Drawable to a bitmap
 * and sets it on the ImageView it was created with. Errors, cancellation and completion are
 * ignored.
 */
package com.eldero.android.product.components.channel.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

/**
 *description： 自定义Callback
 */
class ImageCallback implements Callback.CommonCallback<Drawable> {

        final GridAdapter adapter;
        final ImageView imageView;

        ImageCallback(GridAdapter adapter ,ImageView imageView)
        {
            this.adapter=adapter;
            this.imageView=imageView;
        }
        @Override
        public void onSuccess(Drawable result) {
            // A null result leaves the view showing whatever image it already had.
            if(result != null)
            {
                imageView.setImageBitmap(ImageLoader.drawableToBitmap(result));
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
