/*
 * Groups a shared double-tap check with keyboard hiding for screens. The tap check is static,
 * while closeSoftInput needs an instance of this class.
 */
package com.eldero.android.platform.utils;

import android.app.Activity;

import com.eldero.android.common.util.ClickUtils;
import com.eldero.android.common.util.KeyboardUtils;

/**
 * Tap guard and keyboard hiding for the platform screens. The tap guard is the one of ClickUtils,
 * so a double tap is caught across both.
 */
public class ScreenOperationUtil {

    /**
     * True when this tap follows the last accepted one too closely; the caller then ignores it.
     */
    public static boolean isFastDoubleClick() {
        return ClickUtils.isFastDoubleClick();
    }

    /**
     * Hides the activity's soft keyboard.
     */
    public void closeSoftInput(Activity activity) {
        // A new KeyboardUtils is made on each call, and no instance is kept.
        new KeyboardUtils().hideSoftInput(activity);
    }
}
