package com.eldero.android.common.util;

/**
 * Display times of list items.
 */
public class TimeUtil {

    /**
     * Day and minute, for example "2016-05-04 13:07".
     */
    public static String formatTime(long millis) {
        return DateUtils.formatTime(millis);
    }
}
