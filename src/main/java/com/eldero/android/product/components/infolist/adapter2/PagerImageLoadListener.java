package com.eldero.android.product.components.infolist.adapter2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import b.g.a.b.f.c_2;

/**
 * Sets the decoded bitmap on the view. A null bitmap leaves the view unchanged.
 */
class PagerImageLoadListener extends c_2 {
    final BannerPagerAdapter owner;

    PagerImageLoadListener(BannerPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // The super call runs first, so its behaviour is kept before the bitmap is applied.
        super.a(imageUri, view, loadedImage);
        if (loadedImage != null) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }
}
