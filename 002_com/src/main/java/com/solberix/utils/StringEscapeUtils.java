package com.solberix.utils;

/**
 * Escaping of text for string literals in formulas.
 */
public class StringEscapeUtils {

    /**
     * Escapes quotes, backslashes and control characters the way a Java string literal needs them,
     * but leaves every other character (non-ASCII included) as it is, without \\u escapes.
     */
    public static String escapeWithoutUnicode(String str) {
        // Null gives null rather than an empty string.
        if (str == null) {
            return null;
        }
        // Room for a few two-character escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(str.length() + 8);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                // Single quotes and control characters without a case above pass through
                // unchanged.
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
