// Stand-in for the report platform's com.fr.stable.StringUtils: string checks.
package com.fr.stable;

public class StringUtils {

    public static final String EMPTY = "";
    public static final String BLANK = " ";

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }
}
