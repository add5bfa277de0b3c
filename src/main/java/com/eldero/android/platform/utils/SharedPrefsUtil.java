/*
 * Static forwards to PreferenceUtil for putting, reading and removing one value at a time. The
 * stored type is chosen at run time from the value or default that is passed in.
 */
package com.eldero.android.platform.utils;

import android.content.Context;

import com.eldero.android.common.util.PreferenceUtil;

/**
 * Single values in the app's preferences; the same store as PreferenceUtil, so a value written
 * through either class is read back by both.
 */
public class SharedPrefsUtil {

    /**
     * Stores value under key with its own type.
     */
    public static void put(Context context, String key, Object value) {
        PreferenceUtil.put(context, key, value);
    }

    /**
     * Reads key with the type of defaultObject; defaultObject when absent.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The caller casts the result to the default's type; for example, get(context, "count", 0)
        // yields an Integer, and 0 when the key is missing.
        return PreferenceUtil.get(context, key, defaultObject);
    }

    /**
     * Removes key.
     */
    public static void remove(Context context, String key) {
        PreferenceUtil.remove(context, key);
    }
}
