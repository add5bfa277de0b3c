/*
 * Image-load callback for MySubscribeAdapter rows. It converts a loaded drawable to a bitmap and
 * sets it on the target view. Error, cancel and finish do nothing, so the view keeps whatever it
 * showed.
 */
package com.eldero.android.product.components.subscribe.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

/**
 * 自定义图片加载回调类
 * 
 * 
 */
class MySubscribeIconCallback implements Callback.CommonCallback<Drawable> {

    final MySubscribeAdapter adapter;
    final ImageView imageView;

    MySubscribeIconCallback(MySubscribeAdapter adapter,ImageView imageView){
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onSuccess(Drawable result) {
        // A null result leaves the view unchanged.
        if (result != null) {
            imageView.setImageBitmap(ImageLoader.toBitmap(result));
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
