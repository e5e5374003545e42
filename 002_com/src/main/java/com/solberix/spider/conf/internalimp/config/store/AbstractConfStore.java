package com.solberix.spider.conf.internalimp.config.store;

import com.fr.config.Configuration;
import com.fr.config.DefaultConfiguration;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.transaction.Configurations;
import com.fr.transaction.Worker;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.spider.conf.structure.config.store.ConfPersistStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A keyed store kept in the platform configuration: one map holder per store class, written
 * through configuration updates, so that what is put is read back by every session using the
 * store. Reads and writes of one store are serialized on the store. The conf-named methods are used by the conf/info delegates, the plain ones by sessions that
 * store simple values.
 */
public abstract class AbstractConfStore<K, V> extends DefaultConfiguration implements ConfPersistStore<K, V> {

    private final MapConf<Map<K, V>> confMap;

    protected AbstractConfStore(Class<K> keyType, Class<V> valueType) {
        // The store starts empty. The key and value classes are handed to the holder along with
        // the map.
        confMap = Holders.map(new HashMap<K, V>(), keyType, valueType);
    }

    @Override
    public String getNameSpace() {
        // Each store class keeps its entries under its own simple name, so renaming the class
        // changes the namespace.
        return getClass().getSimpleName();
    }

    public void putConf(K key, V value) {
        // Null keys are never stored. Every write ignores them and every read answers null or
        // false for them.
        if (key == null) {
            return;
        }
        update(() -> confMap.put(key, value));
    }

    @SuppressWarnings("unchecked")
    public synchronized V getConf(K key) {
        if (key == null) {
            return null;
        }
        return (V) confMap.get(key);
    }

    public void removeConf(K key) {
        // Removing an absent key is skipped, so it makes no configuration change, cache clear or
        // version bump.
        if (key == null || !containsConfKey(key)) {
            return;
        }
        update(() -> confMap.remove(key));
    }

    public synchronized Map<K, V> getAllConf() {
        Map<K, V> map = confMap.get();
        // A copy is returned, so changes to it do not reach the store. When no map is stored, the
        // result is an empty map.
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    public synchronized boolean containsConfKey(K key) {
        return key != null && confMap.containsKey(key);
    }

    public void putAllConf(Map<K, V> map) {
        // A null or empty map makes no change and clears no cache.
        if (map == null || map.isEmpty()) {
            return;
        }
        // All entries go in as one configuration change. Entries with null keys are skipped.
        update(() -> {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    confMap.put(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    public void removeAllConf(Collection<K> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        update(() -> {
            for (K key : keys) {
                if (key != null) {
                    confMap.remove(key);
                }
            }
        });
    }

    public void clearConf() {
        // This always runs an update, even when the store is already empty.
        update(confMap::clear);
    }

    @Override
    public void put(K key, V value) {
        putConf(key, value);
    }

    @Override
    public V get(K key) {
        return getConf(key);
    }

    @Override
    public void remove(K key) {
        removeConf(key);
    }

    @Override
    public Map<K, V> getAll() {
        return getAllConf();
    }

    @Override
    public boolean containsKey(K key) {
        return containsConfKey(key);
    }

    @Override
    public void putAll(Map<K, V> kvMap) {
        putAllConf(kvMap);
    }

    @Override
    public void removeAll(Collection<K> keys) {
        removeAllConf(keys);
    }

    /**
     * Runs a write as a configuration change of this store, then lets subclasses react to it. The
     * engine's cached query results are dropped: the tables they read may have changed.
     */
    protected void update(Runnable write) {
        // The target is the runtime subclass, so the change is recorded under that store's own
        // configuration.
        Class<? extends Configuration> target = getClass();
        Configurations.update(new Worker() {
            @Override
            public void run() {
                // Writes hold the store's lock, the same one the synchronized reads take, so a
                // read never sees a batch half applied.
                synchronized (AbstractConfStore.this) {
                    write.run();
                }
            }

            @Override
            public Class<? extends Configuration>[] targets() {
                return new Class[]{target};
            }
        });
        // This runs after the change returns, so results cached from the old values are dropped.
        CalculateEngineExecutor.clearCache();
        // It runs last, so subclasses see the write already applied.
        afterUpdate();
    }

    /**
     * This hook runs after every write and is empty by default.
     */
    protected void afterUpdate() {
    }
}
