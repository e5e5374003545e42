// Stand-in for the report platform's com.fr.config.holder.factory.Holders: creates configuration holders.
package com.fr.config.holder.factory;

import com.fr.config.holder.Conf;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.holder.impl.ObjectColConf;

import java.util.Collection;
import java.util.Map;

public class Holders {

    private Holders() {
    }

    public static <T> Conf<T> simple(T value) {
        return new Conf<>(value);
    }

    public static <T> Conf<T> obj(T value, Class<?> type) {
        return new Conf<>(value, type);
    }

    public static <T extends Collection> ObjectColConf<T> objCollection(T value, Class<?> elementType, boolean order) {
        return new ObjectColConf<>(value, elementType, order);
    }

    public static <T extends Collection> ObjectColConf<T> objCollection(T value, Class<?> elementType) {
        return objCollection(value, elementType, false);
    }

    public static <T extends Map> MapConf<T> map(T value, Class<?> keyType, Class<?> valueType) {
        return new MapConf<>(value, keyType, valueType);
    }
}
