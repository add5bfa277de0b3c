/*
 * Sets a report's loaded content picture on the ImageView passed in, after ImageLoader converts
 * the drawable to a bitmap; a new instance is made for each row bound with a picture.
 */
package com.eldero.android.product.components.report.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ContentImageCallback implements Callback.CommonCallback<Drawable> {
    final ReportListAdapter adapter;
    final ImageView imageView;

    ContentImageCallback(ReportListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        imageView.setImageBitmap(ImageLoader.toBitmap(drawable));
    }

    /**
     * Failures and cancellations are ignored, leaving the view's current drawable in place.
     */
    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
