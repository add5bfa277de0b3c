/*
 * Hands pictures to the shared Universal Image Loader with ImageLoader.OPTIONS, so memory and disk
 * caching match ImageLoader, and passes the library listener through unchanged. The loader is set
 * up with defaults on first use.
 */
package com.eldero.android.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows network pictures in ImageViews through Universal Image Loader, cached in memory and on
 * disk, with Universal Image Loader's own listeners. Call from the main thread.
 */
public class ImageLoadUtil {

    /**
     * Shows the picture at url in imageView.
     */
    public static void loadNetImage(String url, ImageView imageView) {
        loadNetImage(url, imageView, null);
    }

    /**
     * Shows the picture at url in imageView and tells listener how loading went.
     */
    public static void loadNetImage(String url, ImageView imageView,
            ImageLoadingListener listener) {
        // A null view is ignored before any loading starts, and in that case listener is never
        // told anything.
        if (imageView == null) {
            return;
        }
        ImageLoader.loader(imageView.getContext()).displayImage(url, imageView,
                ImageLoader.OPTIONS, listener);
    }

    /**
     * Same as loadNetImage(String, ImageView, ImageLoadingListener).
     */
    public static void loadImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loadNetImage(url, imageView, listener);
    }
}
