/*
 * Returns a per-install random key from shared preferences. On first use it hashes a random UUID
 * and stores the result, so later calls return the same value.
 */
package app.encode;

import android.content.Context;
import android.content.SharedPreferences;

import app.security.crypto.HashUtil;
import app.security.storage.PrefsReader;

import java.util.UUID;

public final class RandomKeyStore
{
  public static String getRandomKey(Context context)
  {
    String key = PrefsReader.read(context, "alipay_vkey_random", "random", "");
    // isBlank treats the empty default, null and whitespace-only values as absent.
    if (!StringHelper.isBlank(key)) {
      return key;
    }
    key = HashUtil.hash(UUID.randomUUID().toString());
    if (key == null) {
      return null;
    }
    SharedPreferences.Editor editor = context.getSharedPreferences("alipay_vkey_random", 0).edit();
    if (editor != null)
    {
      // clear drops every other entry in that preferences file before the key is written, and
      // commit writes synchronously.
      editor.clear();
      editor.putString("random", key);
      editor.commit();
    }
    return key;
  }
}
