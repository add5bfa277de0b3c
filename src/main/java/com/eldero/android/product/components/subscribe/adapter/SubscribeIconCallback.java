/*
 * Image-load callback for SubscribeInfoAdapter rows that sets the loaded drawable directly on the
 * icon view. Error, cancel and finish are no-ops, so a failed load leaves the view as it was.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

/**
 * 自定义图片加载回调类
 * 
 * 
 */
class SubscribeIconCallback implements Callback.CommonCallback<Drawable> {

    final SubscribeInfoAdapter adapter;
    final ImageView imageView;

    SubscribeIconCallback(SubscribeInfoAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable result) {
        // A null result is ignored rather than clearing the icon.
        if (result != null) {
            imageView.setImageDrawable(result);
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
