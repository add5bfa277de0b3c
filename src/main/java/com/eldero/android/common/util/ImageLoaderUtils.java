/*
 * Forwards to ImageLoadUtil, so pictures go through the shared Universal Image Loader with its
 * caching options. The library listener is passed along unchanged, and null views are ignored
 * there.
 */
package com.eldero.android.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows network pictures in ImageViews; see ImageLoadUtil.
 */
public class ImageLoaderUtils {

    /**
     * Shows the picture at url in imageView.
     */
    public static void displayImage(String url, ImageView imageView) {
        ImageLoadUtil.loadNetImage(url, imageView);
    }

    /**
     * Shows the picture at url in imageView and tells listener how loading went.
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoadUtil.loadNetImage(url, imageView, listener);
    }
}
