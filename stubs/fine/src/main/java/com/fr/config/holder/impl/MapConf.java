// Stand-in for the report platform's com.fr.config.holder.impl.MapConf: holds a map of configuration values in memory.
package com.fr.config.holder.impl;

import com.fr.config.holder.Conf;

import java.util.Map;

public class MapConf<T extends Map> extends Conf<T> {

    private final Class<?> keyType;
    private final Class<?> valueType;

    public MapConf(T value, Class<?> keyType, Class<?> valueType) {
        super(value, Map.class);
        this.keyType = keyType;
        this.valueType = valueType;
    }

    public Class<?> getKeyType() {
        return keyType;
    }

    public Class<?> getElementValueType() {
        return valueType;
    }

    public Object get(Object key) {
        return value.get(key);
    }

    @SuppressWarnings("unchecked")
    public void put(Object key, Object v) {
        value.put(key, v);
    }

    public Object remove(Object key) {
        return value.remove(key);
    }

    public boolean containsKey(Object key) {
        return value.containsKey(key);
    }

    public void clear() {
        value.clear();
    }
}
