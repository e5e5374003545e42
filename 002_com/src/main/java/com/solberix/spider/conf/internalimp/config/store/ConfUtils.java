/*
 * Returns shallow, changeable copies of a list, set or map, so callers can edit the copy without
 * altering the source; input that NullUtils.isNull reports as null comes back as null.
 */
package com.solberix.spider.conf.internalimp.config.store;

import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfUtils {
    public static <T> List<T> getModifyList(List<T> confList) {
        if (NullUtils.isNull(confList)) {
            return null;
        }
        return new ArrayList<T>(confList);
    }

    public static <T> Set<T> getModifySet(Set<T> confSet) {
        if (NullUtils.isNull(confSet)) {
            return null;
        }
        // A HashSet copy does not keep any iteration order of the source set.
        return new HashSet<T>(confSet);
    }

    public static <K, V> Map<K, V> getModifyMap(Map<K, V> confMap) {
        if (NullUtils.isNull(confMap)) {
            return null;
        }
        return new HashMap<K, V>(confMap);
    }
}
