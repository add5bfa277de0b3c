// Stand-in for the Baidu navigation SDK's system info (com.baidu.navisdk.util), written for this
// app: screen density and size read from the system DisplayMetrics.
package com.baidu.navisdk.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class SysOSAPI {
    public static float density = 1.0f;
    public static int densityDpi = 160;
    public static int screenWidth;
    public static int screenHeight;

    static {
        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            if (dm.density > 0) {
                density = dm.density;
                densityDpi = dm.densityDpi;
            }
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (RuntimeException ignored) {
            // keep the defaults
        }
    }

    private SysOSAPI() {
    }
}
