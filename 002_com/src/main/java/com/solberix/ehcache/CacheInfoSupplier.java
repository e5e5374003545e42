/*
 * Gives a cache store's name and memory level for sizing it.
 */
package com.solberix.ehcache;

public interface CacheInfoSupplier {
    String get();

    MemLevel memLevel();

    enum MemLevel {
        SMALL,
        MIDDLE,
        LARGE,
        NONE
    }
}
