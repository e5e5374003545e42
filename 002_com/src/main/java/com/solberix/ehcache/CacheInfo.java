/*
 * Each constant names one cache store and gives the memory level that sets its memory share and
 * whether its writes are queued.
 */
package com.solberix.ehcache;

public enum CacheInfo implements CacheInfoSupplier {
    GLOBAL_CACHE {
        @Override
        public String get() {
            return "BI_CACHE";
        }

        @Override
        public MemLevel memLevel() {
            return MemLevel.LARGE;
        }
    },
    PAGE_CACHE {
        @Override
        public String get() {
            return "BI_PAGE_CACHE";
        }

        @Override
        public MemLevel memLevel() {
            return MemLevel.NONE;
        }
    },
}
