// A small replacement for the xUtils library's image options (org.xutils.image.ImageOptions), written for this app.
package org.xutils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * How x.image().bind(...) decodes and shows an image. Built with {@link Builder}.
 */
public class ImageOptions {

    /** Target size in pixels; 0 means "fit the view (or the screen)". */
    int width;
    int height;
    /** Center-crop to exactly width x height (or the view's size). */
    boolean crop;
    /** Corner radius in pixels; 0 leaves corners square. */
    int radius;
    /** Shown when loading fails; 0 for none. */
    int failureDrawableId;
    /** Animated GIFs are shown as their first frame either way; the flag is kept for completeness. */
    boolean ignoreGif = true;
    /** Applied to the view when the image is shown; null keeps the view's own scale type. */
    ImageView.ScaleType imageScaleType;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;

    ImageOptions() {
    }

    /** Key of the decoded variant in the memory cache. */
    String cacheKeySuffix() {
        return "#" + width + "x" + height + (crop ? "c" : "") + "r" + radius + config;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        public Builder setIgnoreGif(boolean ignoreGif) {
            options.ignoreGif = ignoreGif;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }

        public Builder setConfig(Bitmap.Config config) {
            options.config = config;
            return this;
        }

        public ImageOptions build() {
            ImageOptions o = new ImageOptions();
            o.width = options.width;
            o.height = options.height;
            o.crop = options.crop;
            o.radius = options.radius;
            o.failureDrawableId = options.failureDrawableId;
            o.ignoreGif = options.ignoreGif;
            o.imageScaleType = options.imageScaleType;
            o.config = options.config;
            return o;
        }
    }
}
