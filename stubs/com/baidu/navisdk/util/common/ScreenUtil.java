// Stand-in for the Baidu navigation SDK's screen helper (com.baidu.navisdk.util.common), written
// for this app: answers from the context's DisplayMetrics and the system status bar dimension.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private ScreenUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            try {
                return res.getDimensionPixelSize(id);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return dip2px(context, 25);
    }

    public static int dip2px(Context context, int dip) {
        return (int) (dip * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }
}
