/*
 * Builds each child view that the splash ImageSwitcher needs: an ImageView that fills its frame
 * and crops the image to cover it. CENTER_CROP keeps the aspect ratio and trims edges instead of
 * leaving bars.
 */
package com.eldero.android.product.components.feature.splash.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/*
 * Returns the view that is used to create ImageView which will be presented
 * 创建ImageSwitcher使用的ImageView
 */
class SplashImageViewFactory implements ViewSwitcher.ViewFactory {
    private final SplashFragment fragment;

    SplashImageViewFactory(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(fragment.getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
