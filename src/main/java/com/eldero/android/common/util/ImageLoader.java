/*
 * Displays network pictures through the single Universal Image Loader instance, which loader
 * fetches and sets up on demand. The public entry points all end in the private display, which
 * picks plain or circle options and wraps an xUtils callback in CallbackListener. The listener
 * turns each library outcome into onSuccess, onError or onCancelled, followed by exactly one
 * onFinished. load(String) only warms the caches, and drawableToBitmap turns drawables back into
 * bitmaps.
 */
package com.eldero.android.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.xutils.common.Callback;

import java.io.IOException;

/**
 * Shows network pictures in ImageViews through Universal Image Loader, caching them in memory and
 * on disk, and reports each result to an xUtils callback as a Drawable: onSuccess or onError or
 * onCancelled, then onFinished. Call from the main thread. The Universal Image Loader instance is
 * set up with defaults if the app has not configured it yet.
 */
public class ImageLoader {

    /** Memory and disk caching, so shares can find the picture in the memory cache. */
    static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Built from OPTIONS, so circle pictures keep the same caching and EXIF handling and differ
     * only in how the bitmap is drawn.
     */
    private static final DisplayImageOptions CIRCLE_OPTIONS = new DisplayImageOptions.Builder()
            .cloneFrom(OPTIONS)
            .displayer(new CircleBitmapDisplayer())
            .build();

    /**
     * Shows the picture at url in imageView and reports to callback.
     */
    public static void loadImage(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        display(url, imageView, OPTIONS, callback);
    }

    /**
     * Shows the picture at url in imageView.
     */
    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView, OPTIONS, null);
    }

    /**
     * Same as loadImage(String, ImageView, CommonCallback).
     */
    public static void load(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        display(url, imageView, OPTIONS, callback);
    }

    /**
     * Fetches the picture at url into the caches without showing it.
     */
    public static void load(String url) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Unlike display, this does not set up the loader, so before any display call it does
        // nothing. Null and empty URLs are skipped as well.
        if (url == null || url.length() == 0 || !loader.isInited()) {
            return;
        }
        // With a null listener nothing hears the result; the picture only ends up in the caches
        // that OPTIONS turns on.
        loader.loadImage(url, OPTIONS, null);
    }

    /**
     * Same as loadImage(String, ImageView, CommonCallback).
     */
    public static void display(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        display(url, imageView, OPTIONS, callback);
    }

    /**
     * Shows the picture at url in imageView.
     */
    public static void display(String url, ImageView imageView) {
        display(url, imageView, OPTIONS, null);
    }

    /**
     * Same as loadImage(String, ImageView, CommonCallback).
     */
    public static void displayImage(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        display(url, imageView, OPTIONS, callback);
    }

    /**
     * Shows the picture at url cropped to a circle in imageView and reports to callback.
     */
    public static void loadCircleImage(String url, ImageView imageView,
            Callback.CommonCallback<Drawable> callback) {
        display(url, imageView, CIRCLE_OPTIONS, callback);
    }

    /**
     * The drawable's bitmap, or the drawable drawn on a new bitmap of its size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that holds no bitmap falls through to drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables with no size of their own, such as a plain colour.
        // Bitmap.createBitmap rejects sizes that are not positive, so such drawables become 1 x 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so the bounds are set to the full bitmap before
        // drawing.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Same as drawableToBitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * The Universal Image Loader, set up with defaults for context when the app has not done so.
     */
    static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // init runs only when nothing has configured the singleton yet, so any configuration the
        // app made earlier is kept.
        if (!loader.isInited()) {
            // The application context is used because the singleton outlives any activity that
            // passed in its context.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static void display(String url, ImageView imageView, DisplayImageOptions options,
            final Callback.CommonCallback<Drawable> callback) {
        if (imageView == null) {
            return;
        }
        // Without a callback no listener is attached, so nothing reports the outcome.
        loader(imageView.getContext()).displayImage(url, imageView, options,
                callback == null ? null : new CallbackListener(callback));
    }

    /**
     * Passes Universal Image Loader's outcome on to an xUtils callback.
     */
    private static class CallbackListener implements ImageLoadingListener {
        /**
         * Never null, because display creates this listener only for a non-null callback.
         */
        private final Callback.CommonCallback<Drawable> callback;

        CallbackListener(Callback.CommonCallback<Drawable> callback) {
            this.callback = callback;
        }

        /**
         * The start is not reported; the callback hears only how loading ended.
         */
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // failReason or its cause can be missing. A made-up IOException that carries the
            // failure type ensures onError always gets a Throwable.
            Throwable cause = failReason == null ? null : failReason.getCause();
            if (cause == null) {
                cause = new IOException("Cannot load " + imageUri + ": "
                        + (failReason == null ? "unknown" : failReason.getType()));
            }
            try {
                // The false flag marks an error that arose while loading, not inside one of the
                // callback's own methods.
                callback.onError(cause, false);
            } finally {
                // finally makes onFinished run even when onError throws, so callers that release
                // state there are always told.
                callback.onFinished();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try {
                if (loadedImage == null) {
                    // A completed load with no bitmap is reported as an error, so onSuccess never
                    // receives an empty drawable.
                    callback.onError(new IOException("No picture at " + imageUri), false);
                } else {
                    // The view's resources let the drawable scale to the screen density; without a
                    // view, null resources are passed.
                    callback.onSuccess(new BitmapDrawable(view != null ? view.getResources()
                            : null, loadedImage));
                }
            } finally {
                callback.onFinished();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            try {
                // A cancellation goes to onCancelled as a CancelledException naming the URL, and
                // onFinished then follows as it does for the other outcomes.
                callback.onCancelled(new Callback.CancelledException("Loading cancelled: "
                        + imageUri));
            } finally {
                callback.onFinished();
            }
        }
    }
}
