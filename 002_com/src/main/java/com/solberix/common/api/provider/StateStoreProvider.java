/*
 * Hands out string-keyed stores of serializable values for each module id, with a second method
 * for stores that can be cleaned. The value type is inferred at each call site, so the compiler
 * does not check that two calls with the same id agree on it.
 */
package com.solberix.common.api.provider;

import java.io.Serializable;
import java.util.Map;

public interface StateStoreProvider {

    /**
     * 获取状态存储器
     *
     * @param id bi模块的唯一id，如 com.fr.bi.xxx.xx
     */
    <V extends Serializable> StatusStore<V> getStore(String id);

    /**
     * 获取可清除的状态存储器
     *
     * @param id bi模块的唯一id
     * @return 状态存储器
     */
    <V extends Serializable> StatusStore<V> getCleanableStore(String id);


    /**
     * 状态存储器
     *
     * @param <V> 存储的值类型
     */
    public interface StatusStore<V> {

        void put(String id, V value);

        void put(String id, V value, int seconds);

        V get(String id);

        void remove(String id);

        Map<String, V> getAll();

        boolean containsKey(String id);

        boolean isEmpty();

        void clear();
    }
}
