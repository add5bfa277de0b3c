/*
 * Static forwards to DateUtils: three turn epoch milliseconds into fixed text patterns, and one
 * goes the other way, from feed time text back to milliseconds.
 */
package com.eldero.android.platform.utils;

import com.eldero.android.common.util.DateUtils;

/**
 * Display forms of epoch-millisecond times, and parsing of microblog feed times.
 */
public class TimeConvertUtil {

    /**
     * Day and minute, for example "2016-05-04 13:07".
     */
    public static String formatDate1(long millis) {
        return DateUtils.formatTime(millis);
    }

    /**
     * Day only, for example "2016-05-04".
     */
    public static String formatDate2(long millis) {
        return DateUtils.formatDate(millis);
    }

    /**
     * Day and second, for example "2016-05-04 13:07:09".
     */
    public static String formatDate4(long millis) {
        return DateUtils.formatDateTime(millis);
    }

    /**
     * Epoch milliseconds of a feed time such as "Wed May 04 13:07:09 +0800 2016"; 0 when the
     * text is in no known form.
     */
    public static long formatTime(String text) {
        // 0 doubles as the failure value, so unparsable text reads as the start of the epoch;
        // check for 0 before showing the result.
        return DateUtils.parseDate(text);
    }
}
