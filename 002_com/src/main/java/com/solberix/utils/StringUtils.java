package com.solberix.utils;

import java.nio.charset.StandardCharsets;

/**
 * Null-safe string helpers of the engine.
 */
public class StringUtils {

    public static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean equals(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    public static boolean contains(String str, String search) {
        return str != null && search != null && str.contains(search);
    }

    /**
     * Joins the parts with the separator; null parts are written as empty strings.
     */
    public static String join(String separator, String... parts) {
        // A null array gives an empty string; a null separator joins the parts with nothing
        // between them.
        if (parts == null) {
            return EMPTY;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            // e.g. join(",", "a", null, "b") gives "a,,b": the separator is still written for a
            // null part.
            if (parts[i] != null) {
                sb.append(parts[i]);
            }
        }
        return sb.toString();
    }

    public static byte[] toBytes(String str) {
        // Null gives an empty array, never null.
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }

    public static String toUTF_8(byte[] bytes) {
        // Null gives null, unlike toBytes.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
