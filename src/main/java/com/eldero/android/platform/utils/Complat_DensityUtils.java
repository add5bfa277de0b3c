/*
 * Static forwards to DensityUtil for converting between dp and pixels and for reading the screen
 * width. Each call reads the display metrics of the context it is given, so the results follow
 * that context's density.
 */
package com.eldero.android.platform.utils;

import android.content.Context;

import com.eldero.android.common.util.DensityUtil;

/**
 * dp and pixel conversion and screen width, from the context's DisplayMetrics.
 */
public class Complat_DensityUtils {

    /**
     * Pixels for dpValue density-independent pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Density-independent pixels for pxValue pixels, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        return DensityUtil.px2dip(context, pxValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenW(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
