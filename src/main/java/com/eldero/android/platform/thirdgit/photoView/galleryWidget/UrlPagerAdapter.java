/*
 * Builds each gallery page in code: a frame holding a full-size ZoomImageView tagged with VIEW_ID
 * and a centred spinner, then asks the shared ImageLoader to fill the image. The spinner is hidden
 * on any end of the load, whether success, failure or cancel, so a failed page shows an empty
 * view. The returned frame is the page object BasePagerAdapter compares and removes.
 */
package com.eldero.android.platform.thirdgit.photoView.galleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Gallery pages for picture addresses: web addresses, file paths or any scheme Universal Image
 * Loader reads. Each page shows a zoomable image with a spinner until the picture has loaded.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

    /**
     * One options set shared by all pages: memory and disk caching, and EXIF orientation applied
     * to the decoded bitmap.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    public UrlPagerAdapter(Context context, List<String> resources) {
        super(context, resources);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(context);
        ZoomImageView imageView = new ZoomImageView(context);
        // BasePagerAdapter finds the image by this id to hand it to the pager.
        imageView.setId(ZoomImageView.VIEW_ID);
        page.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ProgressBar progressBar = new ProgressBar(context);
        page.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        container.addView(page, 0);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader singleton is set up with defaults on first use if the app has not configured
        // it already; the application context keeps the loader from holding a page's context.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        imageLoader.displayImage(toUri(resources.get(position)), imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
        // Returned as it is because isViewFromObject compares the view with this object.
        return page;
    }

    /**
     * A plain file path becomes a file:// address; anything else is used as it is.
     */
    private static String toUri(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }
}
