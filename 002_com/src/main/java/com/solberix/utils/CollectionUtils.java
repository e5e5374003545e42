/*
 * Static helpers that treat a null collection, map or array as empty. The checks answer false, the
 * sizes answer zero, and every builder (copy, list, toArrayList, toList, set, merge,
 * safeAddElement) returns a new modifiable collection and leaves its inputs untouched.
 */
package com.solberix.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null-safe helpers for collections, maps and arrays.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmptyArray(T[] array) {
        return !isEmptyArray(array);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return !isEmptyMap(map);
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Gives the same result as getSize; the array overload below also counts null as zero.
     */
    public static int length(Collection<?> collection) {
        return getSize(collection);
    }

    public static <T> int length(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static boolean contains(Collection<?> collection, Object element) {
        return collection != null && collection.contains(element);
    }

    public static <T> boolean contains(T[] array, Object element) {
        // Arrays.asList wraps the array without copying and compares with equals, so a null
        // element matches a null slot: contains(new String[]{"a", null}, null) is true.
        return array != null && Arrays.asList(array).contains(element);
    }

    /**
     * A new modifiable list with the same elements (empty for null).
     */
    public static <T> List<T> copy(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    @SafeVarargs
    public static <T> T firstNotNull(T... values) {
        if (values != null) {
            for (T value : values) {
                if (value != null) {
                    return value;
                }
            }
        }
        return null;
    }

    public static <T> T getFirstElement(Collection<T> collection) {
        if (isEmpty(collection)) {
            return null;
        }
        // For collections without a fixed order, such as a HashSet, which element comes first is
        // not defined.
        Iterator<T> iterator = collection.iterator();
        return iterator.next();
    }

    public static <T> T getLastElement(List<T> list) {
        // A null result does not tell an empty list from one whose last element is null.
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /**
     * A new modifiable list of the elements; empty for null.
     */
    @SafeVarargs
    public static <T> List<T> list(T... elements) {
        return toArrayList(elements);
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... elements) {
        ArrayList<T> list = new ArrayList<T>();
        if (elements != null) {
            Collections.addAll(list, elements);
        }
        return list;
    }

    public static <T> List<T> toList(T[] elements) {
        return toArrayList(elements);
    }

    @SafeVarargs
    public static <T> Set<T> set(T... elements) {
        // Duplicates collapse, so set("a", "a") has size 1, and iteration follows the HashSet, not
        // the order of the arguments.
        Set<T> set = new HashSet<T>();
        if (elements != null) {
            Collections.addAll(set, elements);
        }
        return set;
    }

    public static <T> void putIfNotNull(Collection<T> collection, T element) {
        if (collection != null && element != null) {
            collection.add(element);
        }
    }

    public static <T> void putAllIfNotNull(Collection<T> collection, Collection<? extends T> elements) {
        if (collection != null && elements != null) {
            collection.addAll(elements);
        }
    }

    /**
     * Adds the element unless it is null or already in the collection.
     */
    public static <T> void putIfAbsent(Collection<T> collection, T element) {
        // On a list, contains scans element by element, so each call costs time in proportion to
        // the list's size.
        if (collection != null && element != null && !collection.contains(element)) {
            collection.add(element);
        }
    }

    /**
     * A new list holding the elements of both lists, the first one's first.
     */
    public static <T> List<T> merge(List<T> first, List<T> second) {
        // Starting from a copy keeps both inputs unchanged; merge([1, 2], [3]) gives [1, 2, 3],
        // and a null first list yields only the second's elements.
        List<T> result = copy(first);
        if (second != null) {
            result.addAll(second);
        }
        return result;
    }

    public static <T> void removeAllElement(Collection<T> collection, Object element) {
        if (collection != null) {
            // removeAll with a singleton drops every equal element, not just the first as remove
            // would, so removing a from [a, b, a] leaves [b].
            collection.removeAll(Collections.singleton(element));
        }
    }

    /**
     * Returns a modifiable list holding the elements of the given one (which may be null or unmodifiable)
     * followed by the element.
     */
    public static <T> List<T> safeAddElement(List<T> list, T element) {
        List<T> result = copy(list);
        // Unlike putIfNotNull, this also appends a null element; safeAddElement(null, x) gives
        // [x].
        result.add(element);
        return result;
    }
}
