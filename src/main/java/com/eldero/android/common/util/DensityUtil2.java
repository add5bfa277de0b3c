/*
 * Forwards dp-to-pixel conversion and screen width to DensityUtil. dip2px and dp2px make the same
 * call, so their results always match DensityUtil.dip2px.
 */
package com.eldero.android.common.util;

import android.content.Context;

/**
 * dp to pixel conversion and screen width, as in DensityUtil.
 */
public class DensityUtil2 {

    /**
     * Pixels for dpValue density-independent pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Pixels for dpValue density-independent pixels, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
