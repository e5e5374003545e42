// Stand-in for the report platform's com.fr.stable.query.restriction.RestrictionFactory: builds property tests that
// read a bean's getter or field (or a map's entry) by name.
package com.fr.stable.query.restriction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

public class RestrictionFactory {

    private RestrictionFactory() {
    }

    public static Restriction and(Restriction... restrictions) {
        return record -> {
            for (Restriction r : restrictions) {
                if (r != null && !r.accept(record)) {
                    return false;
                }
            }
            return true;
        };
    }

    public static Restriction gte(String column, Object value) {
        return record -> compare(property(record, column), value) >= 0;
    }

    public static Restriction lt(String column, Object value) {
        return record -> compare(property(record, column), value) < 0;
    }

    public static Restriction in(String column, Collection<?> values) {
        return record -> {
            Object v = property(record, column);
            for (Object candidate : values) {
                if (compare(v, candidate) == 0) {
                    return true;
                }
            }
            return false;
        };
    }

    /** Numbers compare by value, other comparables naturally; a missing value sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof java.util.Date) {
            a = ((java.util.Date) a).getTime();
        }
        if (b instanceof java.util.Date) {
            b = ((java.util.Date) b).getTime();
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    static Object property(Object record, String name) {
        if (record == null) {
            return null;
        }
        if (record instanceof Map) {
            return ((Map<?, ?>) record).get(name);
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + cap, "is" + cap, name}) {
            try {
                Method m = record.getClass().getMethod(getter);
                return m.invoke(record);
            } catch (NoSuchMethodException ignore) {
                // try the next form
            } catch (Exception e) {
                return null;
            }
        }
        for (Class<?> c = record.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(record);
            } catch (NoSuchFieldException ignore) {
                // look in the super class
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
