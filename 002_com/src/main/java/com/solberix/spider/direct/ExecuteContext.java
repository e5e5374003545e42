package com.solberix.spider.direct;

/**
 * Engine-wide execution settings: the database extracted table data is kept in.
 */
public class ExecuteContext {
    public static final String DEFAULT_CACHE_DB_NAME = "spider_cache";

    private static volatile String cacheDBName = DEFAULT_CACHE_DB_NAME;

    public static String getCacheDBName() {
        return cacheDBName;
    }

    public static void setCacheDBName(String name) {
        cacheDBName = name == null || name.isEmpty() ? DEFAULT_CACHE_DB_NAME : name;
    }
}
