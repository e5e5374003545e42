package com.solberix.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests.
 */
public class SecurityUtils {

    /**
     * The 32-character hex MD5 digest of the UTF-8 text.
     */
    public static String MD5(String text) {
        try {
            // text must not be null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first, lowercase; the masks undo sign extension of negative bytes,
                // e.g. byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The middle 16 characters of the 32-character MD5 digest.
     */
    public static String MD5_16(String text) {
        return MD5(text).substring(8, 24);
    }
}
