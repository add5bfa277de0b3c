/*
 * String helpers: a null-safe map lookup with a default, a blank check, and an encoder. The
 * encoder turns text into a length-prefixed, gzipped, Base64 string.
 */
package app.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringHelper
{
  public static String getOrDefault(Map<String, String> map, String key, String defaultValue)
  {
    if (map == null) {
      return defaultValue;
    }
    String value = map.get(key);
    // A key mapped to null is treated the same as a missing key.
    if (value == null) {
      return defaultValue;
    }
    return value;
  }
  
  public static boolean isBlank(String text)
  {
    // null and "" skip the loop and count as blank. Otherwise the text is blank only if every char
    // is whitespace, so "  " is blank and " a" is not.
    if ((text != null) && (text.length() != 0))
    {
      int j = text.length();
      int i = 0;
      while (i < j)
      {
        if (!Character.isWhitespace(text.charAt(i))) {
          return false;
        }
        i += 1;
      }
    }
    return true;
  }
  
  /**
   * Gzips the text and prefixes it with its length as a 4-byte little-endian int;
   * the result is Base64-encoded with flag 8 (URL_SAFE).
   */
  public static String compressAndEncode(String text)
  {
    try
    {
      ByteBuffer lengthBuffer = ByteBuffer.allocate(4);
      ByteOrder order = ByteOrder.LITTLE_ENDIAN;
      // The prefix holds text.length(), the UTF-16 char count, not the UTF-8 byte count. For "é"
      // it is 1, while two bytes are compressed.
      byte[] lengthPrefix = lengthBuffer.order(order).putInt(text.length()).array();
      
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream(text.length());
      GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
      gzipStream.write(text.getBytes("UTF-8"));
      // Closing the gzip stream finishes it and writes the trailer, so toByteArray must come after
      // this.
      gzipStream.close();
      byteStream.close();
      byte[] result = new byte[byteStream.toByteArray().length + 4];
      System.arraycopy(lengthPrefix, 0, result, 0, 4);
      System.arraycopy(byteStream.toByteArray(), 0, result, 4, byteStream.toByteArray().length);
      return Base64.encodeToString(result, 8);
    }
    catch (Exception e) {}
    // Any failure, including null text, yields an empty string.
    return "";
  }
}
