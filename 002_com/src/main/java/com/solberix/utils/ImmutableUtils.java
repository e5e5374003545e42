package com.solberix.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes a snapshot of a list or map that cannot be changed afterwards; null gives an empty one.
 */
public class ImmutableUtils {

    public static <T> List<T> immutable(List<T> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        // Copied first, so later changes to the given list do not show through.
        return Collections.unmodifiableList(new ArrayList<T>(list));
    }

    public static <K, V> Map<K, V> immutable(Map<K, V> map) {
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        // LinkedHashMap keeps the given map's iteration order in the copy.
        return Collections.unmodifiableMap(new LinkedHashMap<K, V>(map));
    }
}
