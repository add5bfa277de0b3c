// Stand-in for the Baidu navigation SDK's log helper (com.baidu.navisdk.util.common), written for
// this app: forwards to android.util.Log. Distinct from org.xutils' LogUtil.
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
    /** Set false to silence the navigation log. */
    public static boolean LOGGABLE = true;

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        if (LOGGABLE) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGGABLE) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }
}
