/*
 * Hashes strings to hex SHA-1 text and turns every failure into null rather than an exception.
 */
package app.security.crypto;

import java.security.MessageDigest;

public final class HashUtil
{
  /**
   * The SHA-1 digest of the text's UTF-8 bytes as lower-case hex; null for null text or a failure.
   */
  public static String hash(String text)
  {
    if (text == null) {
      return null;
    }
    try
    {
      byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x
        // pads 10 to 0a. So the 20 digest bytes always give exactly 40 characters.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
