// Stand-in for the report platform's com.fr.config.holder.Conf: holds one configuration value in memory. clone gives
// a holder with a deep copy of the value; two holders are equal when their values are.
package com.fr.config.holder;

import com.fr.stable.AssistUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class Conf<T> implements Cloneable, java.io.Serializable {

    protected T value;
    private final Class<?> valueType;

    public Conf(T value) {
        this(value, value == null ? Object.class : value.getClass());
    }

    public Conf(T value, Class<?> valueType) {
        this.value = value;
        this.valueType = valueType;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Conf<T> cloned = (Conf<T>) super.clone();
        cloned.value = (T) deepClone(value);
        return cloned;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Conf && AssistUtils.equals(value, ((Conf<?>) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /** A copy of collections and maps with copied elements, a clone of cloneable objects, the value itself otherwise. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object deepClone(Object v) throws CloneNotSupportedException {
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character
                || v instanceof Enum || v instanceof Class) {
            return v;
        }
        if (v instanceof Collection) {
            Collection copy;
            if (v instanceof TreeSet) {
                copy = new TreeSet(((TreeSet) v).comparator());
            } else if (v instanceof LinkedHashSet) {
                copy = new LinkedHashSet();
            } else if (v instanceof Set) {
                copy = new HashSet();
            } else {
                copy = new ArrayList();
            }
            for (Object e : (Collection) v) {
                copy.add(deepClone(e));
            }
            return copy;
        }
        if (v instanceof Map) {
            Map copy = v instanceof TreeMap ? new TreeMap(((TreeMap) v).comparator())
                    : v instanceof LinkedHashMap ? new LinkedHashMap() : new HashMap();
            for (Map.Entry e : ((Map<?, ?>) v).entrySet()) {
                copy.put(e.getKey(), deepClone(e.getValue()));
            }
            return copy;
        }
        if (v instanceof Object[]) {
            Object[] array = ((Object[]) v).clone();
            for (int i = 0; i < array.length; i++) {
                array[i] = deepClone(array[i]);
            }
            return array;
        }
        if (v instanceof Cloneable) {
            try {
                Method m = v.getClass().getMethod("clone");
                return m.invoke(v);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                return v;
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (e.getCause() instanceof CloneNotSupportedException) {
                    throw (CloneNotSupportedException) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            }
        }
        return v;
    }
}
