/*
 * Forwards display and bitmap conversion to ImageLoader, so callbacks, caching options and the
 * one-time loader setup all come from there.
 */
package com.eldero.android.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.xutils.common.Callback;

/**
 * Shows network pictures in ImageViews; see ImageLoader.
 */
public class ImageUtil {

    /**
     * Shows the picture at url in imageView and reports to callback.
     */
    public static void display(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        ImageLoader.display(url, imageView, callback);
    }

    /**
     * Shows the picture at url in imageView.
     */
    public static void display(String url, ImageView imageView) {
        ImageLoader.display(url, imageView);
    }

    /**
     * The drawable as a bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // Returns the drawable's own bitmap when it has one, otherwise a new ARGB_8888 bitmap of
        // at least 1 x 1 pixels.
        return ImageLoader.drawableToBitmap(drawable);
    }
}
