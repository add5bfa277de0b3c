// Stand-in for the Baidu navigation SDK's route text formatting (com.baidu.navisdk.util.logic),
// written for this app: distances in metres and times in seconds turned into display text.
package com.baidu.navisdk.util.logic;

import java.util.Locale;

public class RoutePlanUtil {
    public enum UnitLangEnum {
        ZH,
        EN
    }

    private RoutePlanUtil() {
    }

    /**
     * Appends the distance to out: under 1000 m whole metres ("350米" / "350m"), otherwise
     * kilometres with one decimal below 100 km ("12.5公里" / "12.5km") and whole kilometres above.
     */
    public static void formatDistance(int meters, UnitLangEnum lang, StringBuffer out) {
        if (out == null) {
            return;
        }
        boolean zh = lang != UnitLangEnum.EN;
        int m = Math.max(0, meters);
        if (m < 1000) {
            out.append(m).append(zh ? "米" : "m");
        } else if (m < 100000) {
            int tenths = (int) Math.round(m / 100.0);
            if (tenths % 10 == 0) {
                out.append(tenths / 10);
            } else {
                out.append(String.format(Locale.US, "%.1f", tenths / 10.0));
            }
            out.append(zh ? "公里" : "km");
        } else {
            out.append(Math.round(m / 1000.0)).append(zh ? "公里" : "km");
        }
    }

    /**
     * Formats seconds as hours and minutes. Style 2 is the long form ("1小时5分钟", "5分钟"),
     * any other style the short form ("1小时5分", "5分"). Under a minute shows as one minute.
     */
    public static String formatTime2(int seconds, int style) {
        int totalMinutes = Math.max(0, (seconds + 59) / 60);
        if (seconds > 0 && totalMinutes == 0) {
            totalMinutes = 1;
        }
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        String minUnit = style == 2 ? "分钟" : "分";
        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours).append("小时");
            if (minutes > 0) {
                sb.append(minutes).append(minUnit);
            }
        } else {
            sb.append(minutes).append(minUnit);
        }
        return sb.toString();
    }
}
