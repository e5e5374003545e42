/*
 * Snapshot of one ehcache cache's FlatStatistics, copied into public final fields at construction,
 * so later cache activity does not change it. toString renders the fields as a single-line
 * JSON-style object with the name first.
 */
package com.solberix.ehcache;

import com.fr.third.net.sf.ehcache.Cache;
import com.fr.third.net.sf.ehcache.statistics.FlatStatistics;

public class CacheStatisticItem {
    public final String name;
    public final long cacheHitCount;
    public final long cacheMissExpiredCount;
    public final long cacheMissNotFoundCount;
    public final long cacheMissCount;
    public final long cachePutAddedCount;
    public final long cachePutUpdatedCount;
    public final long cachePutCount;
    public final long cacheRemoveCount;
    public final long cacheExpiredCount;
    public final long cacheEvictedCount;
    public final long getSize;
    public final long getLocalHeapSizeInBytes = 0;
    public final double cacheHitRatio;

    public CacheStatisticItem(Cache cache) {
        FlatStatistics statistics = cache.getStatistics();
        this.name = cache.getName();
        this.cacheHitCount = statistics.cacheHitCount();
        this.cacheMissExpiredCount = statistics.cacheMissExpiredCount();
        this.cacheMissNotFoundCount = statistics.cacheMissNotFoundCount();
        this.cacheMissCount = statistics.cacheMissCount();
        this.cachePutAddedCount = statistics.cachePutAddedCount();
        this.cachePutUpdatedCount = statistics.cachePutUpdatedCount();
        this.cachePutCount = statistics.cachePutCount();
        this.cacheRemoveCount = statistics.cacheRemoveCount();
        this.cacheExpiredCount = statistics.cacheExpiredCount();
        this.cacheEvictedCount = statistics.cacheEvictedCount();
        this.getSize = statistics.getSize();
        // The hit ratio is hits over hits plus misses, computed in double: 3 hits and 1 miss give
        // 0.75. Both counts are read again from statistics, not from the fields just set, so they
        // may differ from cacheHitCount and cacheMissCount if the cache is used meanwhile.
        this.cacheHitRatio = (double) statistics.cacheHitCount() / (double) (statistics.cacheHitCount() + statistics.cacheMissCount());
    }


    @Override
    public String toString() {
        // Only the name is quoted; every other value is appended as a bare number, and
        // cacheHitRatio uses Java's double text form.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"name\":\"").append(name).append('"');
        sb.append(",\"cacheHitCount\":").append(cacheHitCount);
        sb.append(",\"cacheMissExpiredCount\":").append(cacheMissExpiredCount);
        sb.append(",\"cacheMissNotFoundCount\":").append(cacheMissNotFoundCount);
        sb.append(",\"cacheMissCount\":").append(cacheMissCount);
        sb.append(",\"cachePutAddedCount\":").append(cachePutAddedCount);
        sb.append(",\"cachePutUpdatedCount\":").append(cachePutUpdatedCount);
        sb.append(",\"cachePutCount\":").append(cachePutCount);
        sb.append(",\"cacheRemoveCount\":").append(cacheRemoveCount);
        sb.append(",\"cacheExpiredCount\":").append(cacheExpiredCount);
        sb.append(",\"cacheEvictedCount\":").append(cacheEvictedCount);
        sb.append(",\"getSize\":").append(getSize);
        sb.append(",\"getLocalHeapSizeInBytes\":").append(getLocalHeapSizeInBytes);
        sb.append(",\"cacheHitRatio\":").append(cacheHitRatio);
        sb.append('}');
        return sb.toString();
    }


}
