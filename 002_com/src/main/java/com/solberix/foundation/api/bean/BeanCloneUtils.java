package com.solberix.foundation.api.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Deep copies of beans and of the collections that hold them. Immutable values (null, strings,
 * numbers, booleans, characters, enums) are shared; collections and maps are rebuilt with copied
 * elements, keeping their class where it has a public no-argument constructor; other objects are
 * copied with their public clone() where they have one, else through serialization, else shared.
 */
public class BeanCloneUtils {

    private BeanCloneUtils() {
    }

    /**
     * Copies a value of any kind, a collection or map included; the copy has the same type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(T value) {
        // Containers are checked first so that their elements get copied, not only the container.
        if (value instanceof Collection) {
            return (T) cloneCollection((Collection<Object>) value);
        }
        if (value instanceof Map) {
            return (T) cloneMap((Map<Object, Object>) value);
        }
        return cloneBean(value);
    }

    /**
     * Copies one bean; a null bean gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cloneBean(T bean) {
        // Immutable values come back as they are; a copy would only be an equal object.
        if (bean == null || isImmutable(bean)) {
            return bean;
        }
        // Lets cloneBean take a container directly; clone never calls back here for one, so this
        // does not loop.
        if (bean instanceof Collection || bean instanceof Map) {
            return clone(bean);
        }
        // A public clone() is preferred; how deep it copies is up to that class.
        Object copy = invokeClone(bean);
        if (copy != null) {
            return (T) copy;
        }
        if (bean instanceof Serializable) {
            return (T) copyBySerialization((Serializable) bean);
        }
        // Neither cloneable nor serializable: the same instance comes back, shared with the
        // caller.
        return bean;
    }

    /**
     * Copies a list element by element; a null list gives null.
     */
    public static <T> List<T> cloneBeans(List<T> beans) {
        if (beans == null) {
            return null;
        }
        // Always an ArrayList, whatever class the source list has; null elements stay null.
        List<T> result = new ArrayList<>(beans.size());
        for (T bean : beans) {
            result.add(cloneBean(bean));
        }
        return result;
    }

    /**
     * Copies a list of lists, both levels; a null list gives null, and null inner lists stay null.
     */
    public static <T> List<List<T>> cloneBeansListList(List<List<T>> beans) {
        if (beans == null) {
            return null;
        }
        List<List<T>> result = new ArrayList<>(beans.size());
        for (List<T> list : beans) {
            // A null inner list stays null, as cloneBeans gives null for null.
            result.add(cloneBeans(list));
        }
        return result;
    }

    private static boolean isImmutable(Object value) {
        // Class objects are shared as well.
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum || value instanceof Class;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> cloneCollection(Collection<Object> source) {
        // Keeps the source class where it has a public no-argument constructor; a LinkedList
        // copies to a LinkedList.
        Collection<Object> target = newInstance(source.getClass());
        if (target == null) {
            // The list from Collections.unmodifiableList has a non-public class, so it comes back
            // as a modifiable ArrayList; a Set falls back to a HashSet.
            target = source instanceof Set ? new HashSet<>() : new ArrayList<>();
        }
        for (Object item : source) {
            target.add(clone(item));
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> cloneMap(Map<Object, Object> source) {
        Map<Object, Object> target = newInstance(source.getClass());
        if (target == null) {
            // LinkedHashMap keeps the source's iteration order.
            target = new LinkedHashMap<>();
        }
        for (Map.Entry<Object, Object> entry : source.entrySet()) {
            // Keys are copied as well as values.
            target.put(clone(entry.getKey()), clone(entry.getValue()));
        }
        return target;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<?> type) {
        try {
            // Non-public classes are skipped: calling their constructor from here would fail.
            if (Modifier.isPublic(type.getModifiers())) {
                return (T) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | RuntimeException ignore) {
            // no usable constructor: the caller falls back to a plain collection
        }
        return null;
    }

    private static Object invokeClone(Object bean) {
        // Object.clone throws CloneNotSupportedException on anything not Cloneable.
        if (!(bean instanceof Cloneable)) {
            return null;
        }
        try {
            // getMethod finds only public methods, so a class that keeps Object's protected clone
            // goes on to serialization.
            Method method = bean.getClass().getMethod("clone");
            if (method.getParameterCount() == 0) {
                // Needed when a public clone() is declared in a non-public class; invoking it
                // would otherwise fail.
                method.setAccessible(true);
                return method.invoke(bean);
            }
        } catch (ReflectiveOperationException | RuntimeException ignore) {
            // no public clone(): serialization is tried next
        }
        return null;
    }

    private static Object copyBySerialization(Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing flushes the stream, so the bytes are complete before they are read back.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(bean);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                // References shared inside the bean stay shared inside the copy.
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            // a member that does not serialize: the bean is shared rather than lost
            return bean;
        }
    }
}
