// Stand-in for the extracted-data engine's execution context (an outside engine, not rebuilt): the
// database name extracted tables are kept under.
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
