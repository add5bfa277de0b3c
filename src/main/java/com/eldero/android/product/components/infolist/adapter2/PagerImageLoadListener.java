/*
 * Universal Image Loader listener for banner pages. After the default completion handling, it sets
 * the loaded bitmap on the target view, which must be an ImageView. A null bitmap leaves the view
 * unchanged.
 */
package com.eldero.android.product.components.infolist.adapter2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PagerImageLoadListener extends SimpleImageLoadingListener {
    final BannerPagerAdapter owner;

    PagerImageLoadListener(BannerPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            ((ImageView) view).setImageBitmap(loadedImage);
        }
    }
}
