// Stand-in for the report platform's com.fr.stable.StableUtils: column letters, number text, joins and paths.
package com.fr.stable;

import java.math.BigDecimal;

public class StableUtils {

    private StableUtils() {
    }

    /** "A" gives 1, "Z" 26, "AA" 27. */
    public static int convertABCToInt(String abc) {
        int result = 0;
        for (char c : abc.toUpperCase().toCharArray()) {
            result = result * 26 + (c - 'A' + 1);
        }
        return result;
    }

    /** 1 gives "A", 27 gives "AA". */
    public static String convertIntToABC(int index) {
        StringBuilder sb = new StringBuilder();
        while (index > 0) {
            int rem = (index - 1) % 26;
            sb.insert(0, (char) ('A' + rem));
            index = (index - 1) / 26;
        }
        return sb.toString();
    }

    public static boolean isNum(char c) {
        return c >= '0' && c <= '9';
    }

    /** The number as plain text: no exponent and no trailing zeros after the point (2.0 gives "2"). */
    public static String convertNumberStringToString(Number number) {
        if (number == null) {
            return StringUtils.EMPTY;
        }
        if (number instanceof Double || number instanceof Float) {
            double d = number.doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return String.valueOf(d);
            }
        }
        BigDecimal decimal = new BigDecimal(number.toString()).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }

    public static String join(String[] parts) {
        return join(parts, StringUtils.EMPTY);
    }

    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /** Joins path parts with single slashes. */
    public static String pathJoin(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            String p = part.replace('\\', '/');
            if (sb.length() > 0) {
                boolean endSlash = sb.charAt(sb.length() - 1) == '/';
                boolean startSlash = p.startsWith("/");
                if (endSlash && startSlash) {
                    p = p.substring(1);
                } else if (!endSlash && !startSlash) {
                    sb.append('/');
                }
            }
            sb.append(p);
        }
        return sb.toString();
    }
}
