/*
 * Receives a loaded avatar drawable from ImageLoader and sets it, converted to a bitmap, on the
 * ImageView given at construction.
 */
package com.eldero.android.product.components.report.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

/**
 * 用户头像的请求管理
 *
 */
class AvatarCallback implements Callback.CommonCallback<Drawable> {
    final ReportListAdapter adapter;
    final ImageView imageView;

    AvatarCallback(ReportListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        imageView.setImageBitmap(ImageLoader.toBitmap(drawable));
    }

    /**
     * Errors and cancellations are ignored, so the view keeps whatever image it already showed.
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
