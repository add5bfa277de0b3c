/*
 * Reads one string value from a named preferences file.
 */
package app.security.storage;

import android.content.Context;

public final class PrefsReader
{
  /**
   * The string stored under key in the preferences file name, or defaultValue.
   */
  public static String read(Context context, String name, String key, String defaultValue)
  {
    // Mode 0 is Context.MODE_PRIVATE. A missing key gives defaultValue.
    return context.getSharedPreferences(name, 0).getString(key, defaultValue);
  }
}
