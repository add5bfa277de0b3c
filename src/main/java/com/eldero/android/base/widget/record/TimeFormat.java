/*
 * Formats durations given in milliseconds as mm:ss and produces the timestamp string used as a
 * file name.
 */
package com.eldero.android.base.widget.record;

import java.sql.Timestamp;

public class TimeFormat {

    public static String formatDuration(int time) {

        // For example, 125000 ms gives min 2 and sec 5, so the result is "02:05"; minutes are not
        // capped at 59.
        int min = time / 60000;
        int sec = (time - 60000 * min) / 1000;
        return padTwo(min) + ":" + padTwo(sec);
    }

    public static String padTwo(int i) {

        return i >= 10 ? i + "" : "0" + i;
    }

    public static String currentTimestamp() {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        return String.valueOf(ts.getTime());
    }
}
