/*
 * Stores cache entries in the Ehcache cache named by CACHE_NAME, obtained from the shared
 * ConcurrentCacheManager, with values wrapped in Elements keyed by ExcelReadDataCacheKey.
 */
package com.solberix.common.excel.api.reader.cache;

import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.ehcache.ConcurrentCacheManager;
import com.fr.third.net.sf.ehcache.Cache;
import com.fr.third.net.sf.ehcache.Element;
import com.fr.third.net.sf.ehcache.config.CacheConfiguration;

@Deprecated
public class DefaultEhcacheExcelReadDataCache extends AbstractExcelReadDataCache {
    private static final String CACHE_NAME = "excelTableData";
    /**
     * In seconds, so entries live 20 minutes after being put.
     */
    private static final long CACHE_LIVE_TIME = 20 * 60;
    /**
     * Passed as the heap entry limit of CacheConfiguration, so at most 10 entries are kept on
     * heap.
     */
    private static final int MAX_HEAP_SIZE = 10;
    private Cache cache;

    DefaultEhcacheExcelReadDataCache() {
        CacheConfiguration configuration = new CacheConfiguration(CACHE_NAME, MAX_HEAP_SIZE);
        configuration.setTimeToLiveSeconds(CACHE_LIVE_TIME);
        initCache(configuration);
    }

    /**
     * An existing cache with this name is reused as it is, so the TTL and size set here apply only
     * when this instance creates the cache.
     */
    private void initCache(CacheConfiguration configuration) {
        ConcurrentCacheManager cacheManager = ConcurrentCacheManager.create();
        this.cache = cacheManager.getCache(configuration.getName());
        if (cache == null) {
            cache = cacheManager.addCache(configuration);
        }
    }

    @Override
    protected ExcelReadResult getElementByKey(ExcelReadDataCacheKey cacheKey) {
        // The cast relies on only ExcelReadResult values being stored under these keys.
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
        cache.removeAll();
    }
}
