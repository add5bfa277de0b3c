/*
 * Forwards pixel-to-dp conversion and screen width to DensityUtil, so rounding and density come
 * from there: 55 px at density 2.75 gives 20.5, cast to 20 dp.
 */
package com.eldero.android.common.util;

import android.content.Context;

/**
 * Pixel to dp conversion and screen width, as in DensityUtil.
 */
public class DensityUtils {

    /**
     * Density-independent pixels for pxValue pixels, rounded.
     */
    public static int pxToDp(Context context, float pxValue) {
        return DensityUtil.px2dip(context, pxValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
