/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is chosen from the runtime class of the value or of the default. Writes commit synchronously.
 * Reads check for the key before reading, so a missing key or a type mismatch always comes back as
 * the caller's default.
 */
package com.eldero.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's "config_info" preferences. A value is stored with
 * the type it has (String, Integer, Boolean, Float, Long; anything else as its text) and read back
 * with the type of the default passed to get.
 */
public class PreferenceUtil {

    /** Preferences file shared by every caller of this class and of SharedPrefsUtil. */
    private static final String FILE_NAME = "config_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key and commits at once, so a read right after sees it.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A Double or Short is none of these types and is kept as its text. So put(ctx, "k", 1.5)
        // stores "1.5", and a later get needs a String default to read it.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            // A null value removes the key, so get then returns the default.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes to disk before returning, which blocks the calling thread.
        editor.commit();
    }

    /**
     * Reads key with the type of defaultObject and returns defaultObject when the key is absent
     * or was stored with another type.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // For a null default, or a default of another type, the raw stored value is returned
            // whatever its type.
            Object stored = sp.getAll().get(key);
            return stored != null ? stored : defaultObject;
        } catch (ClassCastException e) {
            // A type mismatch makes the typed getter throw. For example, an int 3 read with
            // default "x" ends here and returns "x".
            return defaultObject;
        }
    }

    /**
     * Stores an int under key.
     */
    public static void saveInt(Context context, String key, int value) {
        // The int is boxed to Integer, so put stores it with putInt.
        put(context, key, value);
    }

    /**
     * Removes key; a later get returns its default again.
     */
    public static void remove(Context context, String key) {
        // Commits synchronously like put, so a get made right after already returns the default.
        prefs(context).edit().remove(key).commit();
    }
}
