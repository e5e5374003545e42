package com.solberix.utils;

import java.util.Date;
import java.util.Objects;

/**
 * Null-safe comparison of values: null sorts first, numbers compare by value, dates (a day, a time) by
 * their time, comparables by their own order and everything else by its string form.
 */
public class CompareUtils {

    @SuppressWarnings("unchecked")
    public static int compare(Object o1, Object o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        // Mixed number types, e.g. Integer 2 and Long 3, compare as doubles; numbers of one type
        // fall through to their own compareTo.
        if (o1 instanceof Number && o2 instanceof Number && o1.getClass() != o2.getClass()) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        // Checked before the Comparable branch, so Date subclasses compare by the same millisecond
        // value in either order.
        if (o1 instanceof Date && o2 instanceof Date) {
            return Long.compare(((Date) o1).getTime(), ((Date) o2).getTime());
        }
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        // Here o2 does the comparing, so its result is negated to stay on o1's side.
        if (o2 instanceof Comparable && o2.getClass().isInstance(o1)) {
            return -((Comparable<Object>) o2).compareTo(o1);
        }
        // Unrelated types fall back to string order, so any two non-null values get some order.
        return o1.toString().compareTo(o2.toString());
    }

    public static int compare(double d1, double d2) {
        return Double.compare(d1, d2);
    }

    public static int compare(long l1, long l2) {
        return Long.compare(l1, l2);
    }

    public static int compare(int i1, int i2) {
        return Integer.compare(i1, i2);
    }

    public static boolean isEqual(Object o1, Object o2) {
        // Arrays compare by content, nested ones too.
        if (o1 != null && o2 != null && o1.getClass().isArray() && o2.getClass().isArray()) {
            return Objects.deepEquals(o1, o2);
        }
        return Objects.equals(o1, o2);
    }

    /**
     * Equal, or both numbers of the same value whatever their types.
     */
    public static boolean isEqualValue(Object o1, Object o2) {
        if (isEqual(o1, o2)) {
            return true;
        }
        // e.g. Integer 1 and Double 1.0 count as equal here but not in isEqual.
        if (o1 instanceof Number && o2 instanceof Number) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue()) == 0;
        }
        return false;
    }
}
