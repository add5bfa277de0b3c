/*
 * Converts between dp and pixels using the display density of the context's resources, rounding
 * half up, and reads the screen width from the same metrics.
 */
package com.eldero.android.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and reads the screen width, from the context's DisplayMetrics.
 */
public class DensityUtil {

    /**
     * Pixels for dpValue density-independent pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Density-independent pixels for pxValue pixels, rounded.
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
