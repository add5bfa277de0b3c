/*
 * Thin static wrappers that hand text and key straight to CryptoUtil, so what is produced and
 * accepted here is exactly what CryptoUtil produces and accepts; nothing is kept between calls.
 */
package com.eldero.android.platform.utils;

import com.eldero.android.common.util.CryptoUtil;

/**
 * AES encryption of text exchanged with the server, with the key each caller passes; the scheme
 * (AES-128/ECB/PKCS5Padding, key bytes cut or zero-padded to 16, Base64 cipher text) is the one
 * of CryptoUtil.
 */
public class AesEncryption {

    /**
     * Encrypts text with key and returns the Base64 cipher text.
     */
    public static String Encrypt(String text, String key) throws Exception {
        // Any failure inside CryptoUtil reaches the caller as the declared Exception.
        return CryptoUtil.encrypt(text, key);
    }

    /**
     * Decrypts Base64 cipher text made with the same key.
     */
    public static String Decrypt(String text, String key) throws Exception {
        return CryptoUtil.decrypt(text, key);
    }
}
