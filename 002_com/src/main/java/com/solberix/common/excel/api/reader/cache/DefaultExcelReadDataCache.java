/*
 * Stores cache entries in the CacheOperate from CacheFactory, wrapping each result in an Ehcache
 * Element keyed by ExcelReadDataCacheKey, the same way the Ehcache store does.
 */
package com.solberix.common.excel.api.reader.cache;

import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.ehcache.CacheFactory;
import com.solberix.ehcache.CacheOperate;
import com.fr.third.net.sf.ehcache.Element;

public class DefaultExcelReadDataCache extends AbstractExcelReadDataCache {
    /**
     * Fetched once when the instance is created and used for every get, put and remove.
     */
    private CacheOperate cache = CacheFactory.getCache();

    @Override
    protected ExcelReadResult getElementByKey(ExcelReadDataCacheKey cacheKey) {
        Element element = cache.get(cacheKey);
        if (null != element) {
            Object objectValue = element.getObjectValue();
            return (ExcelReadResult) objectValue;
        }
        return null;
    }

    @Override
    protected void putElementWithKey(ExcelReadResult tableData, ExcelReadDataCacheKey cacheKey) {
        Element element = new Element(cacheKey, tableData);
        cache.put(element);
    }

    @Override
    protected void removeElementWithKey(ExcelReadDataCacheKey cacheKey) {
        cache.remove(cacheKey);
    }

    @Override
    public void clear() {
    }
}
