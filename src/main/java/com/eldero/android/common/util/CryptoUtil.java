/*
 * encrypt and decrypt mirror each other step for step. Each builds a fresh Cipher, derives the
 * same key spec from the key string, and converts between text, UTF-8 bytes and Base64 in opposite
 * order. Nothing is cached, so calls share no state.
 */
package com.eldero.android.common.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of text exchanged with the server.
 * <p>
 * Scheme (the server side must use the same): AES-128 in ECB mode with PKCS5 padding; the key is
 * the UTF-8 bytes of the key string passed in, cut or padded with zero bytes to 16 bytes (so "" is
 * sixteen zero bytes); the plain text is UTF-8; the cipher text travels as Base64 without line
 * breaks. The key is used exactly as the caller hands it over.
 */
public class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encrypts text with key and returns the Base64 cipher text.
     */
    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        // A null text throws here; every failure, checked or not, reaches the caller through
        // throws Exception.
        byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 cipher text made by encrypt with the same key. Surrounding blanks and line
     * breaks in the input are ignored.
     */
    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // Base64.DEFAULT also accepts encrypt's NO_WRAP output. A wrong key or damaged data
        // usually fails the padding check in doFinal and throws.
        byte[] decrypted = cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
        return new String(decrypted, UTF8);
    }

    private static SecretKeySpec keySpec(String key) {
        // A null key takes the same path as an empty one. Example: key "abc" gives 3 bytes
        // followed by 13 zero bytes, while a 20-character ASCII key keeps only its first 16.
        // Non-ASCII characters take several bytes each.
        byte[] raw = (key == null ? "" : key).getBytes(UTF8);
        return new SecretKeySpec(Arrays.copyOf(raw, 16), "AES");
    }
}
