/*
 * Holds one process-wide ExcelReadDataCache. The constructor calls init so a default cache exists
 * from the start.
 */
package com.solberix.common.excel.api.reader;

import com.solberix.common.excel.api.reader.cache.DefaultExcelReadDataCache;
import com.solberix.common.excel.api.reader.cache.ExcelReadDataCache;

/**
 * @description excel解析数据缓存manager
 */
public enum ExcelTableDataCacheManager {
    INSTANCE;
    private ExcelReadDataCache cache;

    ExcelTableDataCacheManager() {
        init();
    }

    public ExcelReadDataCache getCache() {
        return cache;
    }

    /**
     * Replaces the shared cache for every caller.
     */
    public void setCache(ExcelReadDataCache cache) {
        this.cache = cache;
    }

    /**
     * Calling init again discards the current cache in favor of a new default one.
     */
    public void init() {
        this.setCache(new DefaultExcelReadDataCache());
    }
}
