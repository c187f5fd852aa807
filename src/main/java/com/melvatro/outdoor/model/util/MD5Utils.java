/*
 * Hashes text with MD5 and renders the digest as lowercase hex; the private constructor keeps the
 * class static-only.
 */
package com.melvatro.outdoor.model.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 32位小写十六进制MD5，对UTF-8字节计算
     */
    public static String Md5(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first. Masking with 0xf drops the
                // sign bits, so byte -1 gives "ff", and 16 digest bytes give 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
