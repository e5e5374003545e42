/*
 * Measures an object graph by popping objects off an explicit stack, skipping any already in an
 * identity set, and adding what visit returns for each. visit sizes one object and pushes its
 * references: arrays and strings get a formula, classes whose fields open to reflection are sized
 * by shallowSize with their reference fields followed, and closed classes fall back to their
 * collection or map view. Per-class reflection results are cached in static concurrent maps.
 */
package com.solberix.mem.model;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Estimates the memory an object holds by walking every object reachable from it once, adding up
 * header, field and array sizes for a 64-bit JVM with compressed references. Classes whose fields
 * the JDK does not open to reflection are walked through their public shape (collections, maps,
 * strings) instead.
 */
public class RamUsageEstimator {
    /**
     * The 12-byte object header, 16-byte array header and 4-byte references assume compressed
     * pointers; every size is rounded up to ALIGNMENT.
     */
    static final int OBJECT_HEADER = 12;
    static final int ARRAY_HEADER = 16;
    static final int REFERENCE = 4;
    static final int ALIGNMENT = 8;

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<Class<?>, List<Field>>();
    private static final Map<Class<?>, Long> SHALLOW = new ConcurrentHashMap<Class<?>, Long>();

    public static long sizeOf(Object root) {
        if (root == null) {
            return 0;
        }
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        ArrayDeque<Object> stack = new ArrayDeque<Object>();
        stack.push(root);
        long total = 0;
        while (!stack.isEmpty()) {
            Object o = stack.pop();
            if (o == null || !seen.add(o)) {
                continue;
            }
            total += visit(o, stack);
        }
        return total;
    }

    /**
     * The size of the object itself; the objects it refers to are pushed for later.
     */
    static long visit(Object o, ArrayDeque<Object> stack) {
        Class<?> type = o.getClass();
        if (type.isArray()) {
            int length = Array.getLength(o);
            Class<?> component = type.getComponentType();
            if (!component.isPrimitive()) {
                for (Object element : (Object[]) o) {
                    if (element != null) {
                        stack.push(element);
                    }
                }
            }
            // Element size comes from primitiveSize, 4 for references. An int[10] costs 16 + 40 =
            // 56 bytes; a byte[3] costs 19, aligned to 24.
            return align(ARRAY_HEADER + (long) length * primitiveSize(component));
        }
        if (o instanceof String) {
            // A String is priced without reflection as an object with 12 bytes of fields plus a
            // one-byte-per-char array: length 5 gives 24 + 24 = 48.
            return align(OBJECT_HEADER + 12) + align(ARRAY_HEADER + ((String) o).length());
        }
        List<Field> fields = fields(type);
        if (fields == null) {
            // The JDK keeps this class closed: count what its public shape shows.
            if (o instanceof Collection) {
                for (Object element : (Collection<?>) o) {
                    if (element != null) {
                        stack.push(element);
                    }
                }
                // A closed collection is charged a 16-byte body and a reference array of its size;
                // its elements are still pushed and counted on their own.
                return align(OBJECT_HEADER + 16) + align(ARRAY_HEADER + (long) ((Collection<?>) o).size() * REFERENCE);
            }
            if (o instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                    if (entry.getKey() != null) {
                        stack.push(entry.getKey());
                    }
                    if (entry.getValue() != null) {
                        stack.push(entry.getValue());
                    }
                }
                return align(OBJECT_HEADER + 24) + (long) ((Map<?, ?>) o).size() * 32;
            }
            // Other closed objects count as a header and one reference, 16 bytes, and nothing they
            // hold is followed.
            return OBJECT_HEADER + REFERENCE;
        }
        for (Field field : fields) {
            if (!field.getType().isPrimitive()) {
                try {
                    Object value = field.get(o);
                    // Class objects are not followed, so class metadata never enters the total.
                    if (value != null && !(value instanceof Class)) {
                        stack.push(value);
                    }
                } catch (IllegalAccessException ignore) {
                    // counted as a plain reference only
                }
            }
        }
        // The size comes from the declared fields of the whole hierarchy, whether or not their
        // values were readable.
        return shallowSize(type);
    }

    /**
     * Header plus the instance fields of the class and its superclasses, aligned.
     */
    static long shallowSize(Class<?> type) {
        Long cached = SHALLOW.get(type);
        if (cached != null) {
            return cached;
        }
        long size = OBJECT_HEADER;
        // Each non-static field adds its width, references 4; a class with one int and one Object
        // field gives 12 + 4 + 4 = 20, aligned to 24.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    size += primitiveSize(field.getType());
                }
            }
        }
        size = align(size);
        SHALLOW.put(type, size);
        return size;
    }

    /**
     * The accessible reference fields of the class, or null when the JDK does not open them.
     */
    private static List<Field> fields(Class<?> type) {
        List<Field> cached = FIELDS.get(type);
        if (cached != null) {
            // An empty cached list means either no reference fields or a closed class; CLOSED
            // tells them apart.
            return cached.isEmpty() && isClosed(type) ? null : cached;
        }
        List<Field> result = new ArrayList<Field>();
        boolean closed = false;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    // setAccessible throws a RuntimeException when the module system keeps the
                    // package closed; a single such field marks the whole class closed.
                    field.setAccessible(true);
                    result.add(field);
                } catch (RuntimeException e) {
                    closed = true;
                }
            }
        }
        if (closed) {
            FIELDS.put(type, Collections.<Field>emptyList());
            CLOSED.put(type, Boolean.TRUE);
            return null;
        }
        FIELDS.put(type, result);
        return result;
    }

    private static final Map<Class<?>, Boolean> CLOSED = new ConcurrentHashMap<Class<?>, Boolean>();

    private static boolean isClosed(Class<?> type) {
        return CLOSED.containsKey(type);
    }

    /**
     * Any non-primitive type, arrays included, takes REFERENCE bytes.
     */
    static int primitiveSize(Class<?> type) {
        if (type == long.class || type == double.class) {
            return 8;
        }
        if (type == int.class || type == float.class) {
            return 4;
        }
        if (type == short.class || type == char.class) {
            return 2;
        }
        if (type == byte.class || type == boolean.class) {
            return 1;
        }
        return REFERENCE;
    }

    static long align(long size) {
        // Rounds up to a multiple of 8: 21 becomes 24, 24 stays 24.
        return (size + ALIGNMENT - 1) / ALIGNMENT * ALIGNMENT;
    }
}
