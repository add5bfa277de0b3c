/*
 * Completion handler for icon loads started by ContactAdapter; on success the drawable becomes a
 * bitmap set on the row's image view, and all other outcomes do nothing.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class ListIconCallback implements Callback.CommonCallback<Drawable> {
    final ContactAdapter adapter;
    final ImageView iconView;

    ListIconCallback(ContactAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.iconView = imageView;
    }

    @Override
    public void onSuccess(Drawable drawable) {
        this.iconView.setImageBitmap(ImageLoader.drawableToBitmap(drawable));
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
