// A small replacement for the xUtils library's logging helper (org.xutils.common.util.LogUtil), written for this app.
package org.xutils.common.util;

import android.util.Log;

/**
 * Logs to android.util.Log. The tag is "xUtils" followed by the calling class and method, so
 * messages can be traced back to their caller.
 */
public final class LogUtil {

    private static final String TAG_PREFIX = "xUtils";

    private LogUtil() {
    }

    /**
     * Every level here logs unconditionally, while the library's LogUtil writes nothing unless
     * x.isDebug() is true.
     */
    public static void v(String msg) {
        Log.v(tag(), String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag(), String.valueOf(msg));
    }

    public static void w(String msg, Throwable tr) {
        Log.w(tag(), String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }

    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] is tag(), [1] the LogUtil method, [2] its caller.
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String cls = caller.getClassName();
            cls = cls.substring(cls.lastIndexOf('.') + 1);
            return TAG_PREFIX + ":" + cls + "." + caller.getMethodName();
        }
        return TAG_PREFIX;
    }
}
