package com.solberix.common.api.helper;

import com.solberix.config.ComparatorManager;
import com.solberix.utils.comparator.ComparatorFactory;

import java.util.Comparator;
import java.util.Locale;

/**
 * Name search and name ordering of configured packages, tables and reports.
 */
public class SearchNameSortUtils {

    /**
     * Orders names with the configured string comparator (pinyin order when it is switched on),
     * else naturally; null names come first.
     */
    public static Comparator<String> getConfigNameComparator() {
        // The factory is read on every call and not kept.
        ComparatorFactory factory = ComparatorManager.getComparatorFactory();
        Comparator<String> comparator = factory == null ? null : factory.getStringComparator();
        return Comparator.nullsFirst(comparator == null ? Comparator.<String>naturalOrder() : comparator);
    }

    /**
     * Whether the name contains the key, ignoring case; an empty key matches every name.
     */
    public static boolean isMatch(String key, String name) {
        if (key == null || key.isEmpty()) {
            return true;
        }
        if (name == null) {
            return false;
        }
        // Locale.ROOT keeps matching the same under any default locale; with a Turkish default,
        // "TITLE" would lower to "tıtle" and miss the key "title".
        return name.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }
}
