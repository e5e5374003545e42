package com.solberix.dashboard.impl.widget.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Hides the values a user has no authority to see while keeping them apart: each value becomes
 * a keyed hash (HMAC-SHA256 with a key made at random when the engine starts), so equal values
 * stay equal and different values different, but no value can be read back from its text.
 */
public class FineAuthEncryptManager {
    private static final String ALGORITHM = "HmacSHA256";
    /**
     * Made once per JVM, so the same value hashes differently after a restart or on another engine
     * instance.
     */
    private static final byte[] KEY = createKey();

    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new Mac per call, since one Mac instance is not safe to share between threads.
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(KEY, ALGORITHM));
            byte[] hash = mac.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The 32 hash bytes become 43 url-safe characters without "=" padding.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("HmacSHA256 is not available", e);
        }
    }

    private static byte[] createKey() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        return key;
    }
}
