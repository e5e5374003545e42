package com.solberix.utils;

import java.util.UUID;

/**
 * Random identifiers.
 */
public class RandomUtils {

    /**
     * A random UUID without dashes.
     */
    public static String getUUID() {
        // The 36-character UUID text minus its four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
