// A small replacement for the xUtils library's density helper (org.xutils.common.util.DensityUtil), written for this app.
package org.xutils.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.xutils.x;

/**
 * Converts density-independent pixels to pixels using the application's display metrics.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * density() + 0.5f);
    }

    private static float density() {
        DisplayMetrics metrics = null;
        try {
            metrics = x.app().getResources().getDisplayMetrics();
        } catch (RuntimeException e) {
            // No application yet (for example in static initialisers run early): use system metrics.
        }
        // Falls back to system metrics when x.app() throws; the library's DensityUtil reads only
        // the application's.
        if (metrics == null) {
            metrics = Resources.getSystem().getDisplayMetrics();
        }
        return metrics.density;
    }
}
