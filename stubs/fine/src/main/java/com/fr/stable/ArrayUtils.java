// Stand-in for the report platform's com.fr.stable.ArrayUtils: array checks and growth.
package com.fr.stable;

import java.lang.reflect.Array;

public class ArrayUtils {

    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(int[] array) {
        return !isEmpty(array);
    }

    /** A copy of the array with the element appended; the copy keeps the array's component type. */
    public static Object[] add(Object[] array, Object element) {
        Class<?> type = array != null ? array.getClass().getComponentType()
                : element != null ? element.getClass() : Object.class;
        int length = array == null ? 0 : array.length;
        Object[] result = (Object[]) Array.newInstance(type, length + 1);
        if (array != null) {
            System.arraycopy(array, 0, result, 0, length);
        }
        result[length] = element;
        return result;
    }
}
