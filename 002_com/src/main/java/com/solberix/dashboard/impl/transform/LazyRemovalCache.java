package com.solberix.dashboard.impl.transform;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small cache whose entries expire a fixed time after they were added. Expired entries are not
 * swept by a timer: they are dropped when they are looked up or when an add finds the cache full,
 * which then also drops the oldest entries until there is room.
 */
public class LazyRemovalCache<K, V> {
    private final int maxSize;
    private final long timeToLive;
    /**
     * Insertion order: the first entries are the oldest, since add removes a key before putting it
     * back at the end.
     */
    private final LinkedHashMap<K, Entry<V>> entries = new LinkedHashMap<>();

    public LazyRemovalCache(int maxSize, long timeToLive) {
        this.maxSize = maxSize;
        this.timeToLive = timeToLive;
    }

    /**
     * Every method locks the whole cache, so it can be shared between threads.
     */
    public synchronized V get(K key) {
        Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // An entry whose expiry time equals the current time already counts as expired.
        if (entry.isExpired(System.currentTimeMillis())) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void add(K key, V value) {
        long now = System.currentTimeMillis();
        // Removing the key first means re-adding it moves it to the end, and its old entry does
        // not count against the size.
        entries.remove(key);
        // Expired entries are swept only when the cache is full.
        if (entries.size() >= maxSize) {
            Iterator<Map.Entry<K, Entry<V>>> it = entries.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue().isExpired(now)) {
                    it.remove();
                }
            }
            it = entries.entrySet().iterator();
            // Drops the oldest entries until there is room for one. Example: with maxSize 3 and
            // three live entries, adding a fourth drops the first. With maxSize 0 or less,
            // everything is dropped and the new entry is still added.
            while (entries.size() >= maxSize && it.hasNext()) {
                it.next();
                it.remove();
            }
        }
        entries.put(key, new Entry<>(value, now + timeToLive));
    }

    public synchronized void remove(K key) {
        entries.remove(key);
    }

    public synchronized int size() {
        return entries.size();
    }

    private static final class Entry<V> {
        private final V value;
        private final long expireAt;

        private Entry(V value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }

        private boolean isExpired(long now) {
            return now >= expireAt;
        }
    }
}
