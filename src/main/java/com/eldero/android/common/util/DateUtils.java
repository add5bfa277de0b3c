/*
 * Turns epoch milliseconds into display text with fixed patterns and reads two feed time forms
 * back into epoch milliseconds. Every call builds its own SimpleDateFormat, so no formatter object
 * is shared between threads. Formatting and the second parse form use the device's default time
 * zone.
 */
package com.eldero.android.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-millisecond times for display and parses the feed times of microblogs.
 */
public class DateUtils {

    /**
     * Day only, for example "2016-05-04".
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * Day and minute, for example "2016-05-04 13:07".
     */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * Day and second, for example "2016-05-04 13:07:09".
     */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * Day and minute, for example "2016-05-04 13:07".
     */
    public static String format(long millis) {
        return formatTime(millis);
    }

    /**
     * Parses a microblog time such as "Wed May 04 13:07:09 +0800 2016" (or "2016-05-04 13:07:09")
     * to epoch milliseconds; text in neither form gives 0.
     */
    public static long parseDate(String text) {
        if (text == null) {
            return 0;
        }
        // Patterns are tried in order and the first that parses wins. Locale.US is needed so
        // English day and month names such as "Wed" and "May" match. For "Wed May 04 13:07:09
        // +0800 2016" the Z field reads +0800, so the result is 05:07:09 UTC whatever the device
        // zone is.
        String[] patterns = {"EEE MMM dd HH:mm:ss Z yyyy", "yyyy-MM-dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
