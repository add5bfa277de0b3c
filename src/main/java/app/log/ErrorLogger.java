/*
 * Writes a throwable to the Android log at error level under the tag ErrorLogger, with describe's
 * one-line text as the message and the stack trace attached.
 */
package app.log;

import android.content.Context;
import android.util.Log;

/**
 * Logs the errors of the rpc services instead of throwing them.
 */
public final class ErrorLogger
{
  private static final String TAG = "ErrorLogger";

  public static void log(Context context, Throwable t)
  {
    Log.e(TAG, describe(t), t);
  }

  /**
   * The throwable's class and message, e.g. "java.io.IOException: refused".
   */
  public static String describe(Throwable t)
  {
    // A null throwable gives the text null rather than an exception.
    return String.valueOf(t);
  }
}
