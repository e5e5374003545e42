package com.solberix.base.utils;

import java.util.Locale;

/**
 * Matching of names against a search keyword, case ignored.
 */
public class KeyWordFindUtils {
    /**
     * No match.
     */
    public static final int STRING_MATCH_NONE = 0;
    /**
     * The name equals the keyword.
     */
    public static final int STRING_MATCH_FULL = 1;
    /**
     * The name contains the keyword.
     */
    public static final int STRING_MATCH_FIND = 2;

    public static int checkMatchType(String str, String keyword) {
        if (str == null || keyword == null) {
            return STRING_MATCH_NONE;
        }
        // Locale.ROOT keeps the lowering the same under every default locale, such as one with a
        // dotless i.
        String s = str.toLowerCase(Locale.ROOT);
        String k = keyword.toLowerCase(Locale.ROOT);
        if (s.equals(k)) {
            return STRING_MATCH_FULL;
        }
        // An empty keyword is contained in every name, so it gives FIND, or FULL for an empty
        // name.
        return s.contains(k) ? STRING_MATCH_FIND : STRING_MATCH_NONE;
    }

    /**
     * Whether the name contains the keyword; an empty keyword is found in every name.
     */
    public static boolean isExist(String str, String keyword) {
        // Returns true even for a null name.
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        return checkMatchType(str, keyword) != STRING_MATCH_NONE;
    }
}
