/*
 * Completion handler for icon loads started by SearchResultAdapter: it converts the loaded
 * drawable to a bitmap and shows it in the row's view, and it ignores failures, cancellation and
 * completion.
 */
package com.eldero.android.product.components.contacts.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldero.android.common.util.ImageLoader;

import org.xutils.common.Callback;

class SearchIconCallback implements Callback.CommonCallback<Drawable> {
    final SearchResultAdapter adapter;
    final ImageView iconView;

    SearchIconCallback(SearchResultAdapter adapter, ImageView imageView) {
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
