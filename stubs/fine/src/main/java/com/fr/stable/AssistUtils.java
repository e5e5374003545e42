// Stand-in for the report platform's com.fr.stable.AssistUtils: null-safe equals, hashCode and toString helpers.
package com.fr.stable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class AssistUtils {

    private AssistUtils() {
    }

    /** Null-safe equality; arrays are compared element by element. */
    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            return Arrays.deepEquals(new Object[]{a}, new Object[]{b});
        }
        return a.equals(b);
    }

    public static boolean equals(double a, double b) {
        return Double.compare(a, b) == 0;
    }

    public static boolean equals(float a, float b) {
        return Float.compare(a, b) == 0;
    }

    public static int hashCode(Object... values) {
        return Arrays.deepHashCode(values);
    }

    /** Class name and the values of the object's own and inherited instance fields. */
    public static String toString(Object obj) {
        if (obj == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(obj);
                } catch (Exception e) {
                    value = "?";
                }
                sb.append(first ? "" : ", ").append(f.getName()).append('=');
                sb.append(value != null && value.getClass().isArray() ? Arrays.deepToString(new Object[]{value}) : String.valueOf(value));
                first = false;
            }
        }
        return sb.append('}').toString();
    }
}
