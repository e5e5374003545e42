/*
 * Holds caches that operator processing fills as it runs: a map from entry id to field bunches
 * info, and a set of table ids already visited. Lookups and stores both key on entryInfo.getId(),
 * so two entries with the same id share one cached value. The visited set is returned directly
 * rather than copied, so callers add to it in place and those additions are what later reads see.
 */
package com.solberix.common.api.authority.context;

import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.fr.stable.AssistUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OperatorProcessorCacheContext {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null entry id or a null info passed to
     * query or cache throws NullPointerException.
     */
    private Map<String, FieldBunchesInfo> fieldBunchesInfoMap = new ConcurrentHashMap<String, FieldBunchesInfo>();
    private Set<String> visitedTableIds = new HashSet<String>();

    public OperatorProcessorCacheContext() {
    }

    public static OperatorProcessorCacheContext createDefault() {
        return new OperatorProcessorCacheContext();
    }

    public FieldBunchesInfo queryFieldBunchesInfo(EntryInfo entryInfo){
        return this.fieldBunchesInfoMap.get(entryInfo.getId());
    }

    /**
     * A second store for the same id replaces the earlier value.
     */
    public void cacheFieldBunchesInfo(EntryInfo entryInfo, FieldBunchesInfo fieldBunchesInfo){
        this.fieldBunchesInfoMap.put(entryInfo.getId(), fieldBunchesInfo);
    }

    public Set<String> getVisitedTableIds() {
        return visitedTableIds;
    }

    public void setVisitedTableIds(Set<String> visitedTableIds) {
        this.visitedTableIds = visitedTableIds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OperatorProcessorCacheContext &&
                AssistUtils.equals(this.fieldBunchesInfoMap, ((OperatorProcessorCacheContext) o).fieldBunchesInfoMap) &&
                AssistUtils.equals(this.visitedTableIds, ((OperatorProcessorCacheContext) o).visitedTableIds);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldBunchesInfoMap, this.visitedTableIds);
    }
}
