/*
 * Derives, for a set of entries, their direct fathers, their root fathers, or the roots plus every
 * father on the way. It uses three functions supplied at construction: key to entry, entry to key,
 * and entry to father keys. Each public method has a ByKeys form that first resolves keys to
 * entries and then behaves like the entry form. Direct father sets are memoized per key in the
 * cached map for the life of the instance, so repeated and recursive queries call the father
 * function once per key.
 */
package com.solberix.common.impl.helper.consanguinity;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class TableDependencyCalculator {

    private final Function<String, EntryInfo> keyToEntryInfoGetter;

    private final Function<EntryInfo, String> entryInfoToKeyGetter;

    private final Function<EntryInfo, Set<String>> entryInfoToFatherTableKeysGetter;

    /**
     * Direct fathers cached by the key from the key function; not synchronized.
     */
    private final Map<String, Set<String>> cached = new HashMap<>();

    public TableDependencyCalculator(Function<String, EntryInfo> keyToEntryInfoGetter,
                                     Function<EntryInfo, String> entryInfoToKeyGetter,
                                     Function<EntryInfo, Set<String>> entryInfoToFatherTableKeysGetter) {
        this.keyToEntryInfoGetter = keyToEntryInfoGetter;
        this.entryInfoToKeyGetter = entryInfoToKeyGetter;
        this.entryInfoToFatherTableKeysGetter = entryInfoToFatherTableKeysGetter;
    }

    public Map<String, Set<String>> getBaseFatherTableKeysMapByKeys(Collection<String> tableKeys) {
        // An empty key collection returns an immutable empty map; keys that resolve to null
        // entries are skipped later.
        return CollectionUtils.isEmpty(tableKeys) ? Collections.emptyMap() :
                getBaseFatherTableKeysMap(tableKeys.stream().map(keyToEntryInfoGetter).collect(Collectors.toList()));
    }

    public Map<String, Set<String>> getBaseFatherTableKeysMap(Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(entryInfos)) {
            // Null entries and entries whose key is null are skipped. If two entries share a key,
            // the later one replaces the earlier in the result. Result keys come from
            // entryInfoToKeyGetter and may differ from the input keys.
            for (EntryInfo entryInfo : entryInfos) {
                if (null != entryInfo) {
                    final String key = entryInfoToKeyGetter.apply(entryInfo);
                    if (null != key) {
                        result.put(key, getFatherTables(entryInfo, false));
                    }
                }
            }
        }
        return result;
    }

    public Map<String, Set<String>> getPathOrBaseFatherTableKeysMapByKeys(Collection<String> tableKeys) {
        return CollectionUtils.isEmpty(tableKeys) ? Collections.emptyMap() :
                getPathOrBaseFatherTableKeysMap(tableKeys.stream().map(keyToEntryInfoGetter).collect(Collectors.toList()));
    }

    public Map<String, Set<String>> getPathOrBaseFatherTableKeysMap(Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(entryInfos)) {
            for (EntryInfo entryInfo : entryInfos) {
                if (null != entryInfo) {
                    final String key = entryInfoToKeyGetter.apply(entryInfo);
                    if (null != key) {
                        result.put(key, getFatherTables(entryInfo, true));
                    }
                }
            }
        }
        return result;
    }

    public Map<String, Set<String>> getDirectFatherTableKeysMapByKeys(Collection<String> tableKeys) {
        return CollectionUtils.isEmpty(tableKeys) ? Collections.emptyMap() :
                getDirectFatherTableKeysMap(tableKeys.stream().map(keyToEntryInfoGetter).collect(Collectors.toList()));
    }

    public Map<String, Set<String>> getDirectFatherTableKeysMap(Collection<EntryInfo> entryInfos) {
        Map<String, Set<String>> result = new HashMap<>();
        if (CollectionUtils.isNotEmpty(entryInfos)) {
            for (EntryInfo entryInfo : entryInfos) {
                if (null != entryInfo) {
                    final String key = entryInfoToKeyGetter.apply(entryInfo);
                    if (null != key) {
                        result.put(key, getDirectFatherTables(entryInfo));
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取表的底层父表，pathRecord 为 true 时同时记录路径上的父表
     */
    private Set<String> getFatherTables(EntryInfo analysisEntryInfo, boolean pathRecord) {
        Set<String> directFatherTables = getDirectFatherTables(analysisEntryInfo);
        Set<String> result = new HashSet<>();
        // Example: A has fathers {B}, B has {C}, and C has none. Base mode returns {C}, and path
        // mode returns {B, C}. The analysed entry itself is never included.
        directFatherTables.forEach(tableName -> appendFatherTables(result, tableName, pathRecord, new HashSet<>()));
        return result;
    }

    private void appendFatherTables(Set<String> result, String currenTableKey, boolean pathRecord, Set<String> visited) {
        // Visited holds only the current path and is unwound afterwards, so cycles terminate but a
        // shared ancestor is walked once per route.
        if (!visited.contains(currenTableKey)) {
            visited.add(currenTableKey);
            EntryInfo currentEntryInfo = keyToEntryInfoGetter.apply(currenTableKey);
            // A father key that does not resolve to an entry is neither added nor followed.
            // Results are therefore only as complete as keyToEntryInfoGetter allows, and a lookup
            // that always returns null yields empty sets.
            if (null != currentEntryInfo) {
                Set<String> directFatherTables = getDirectFatherTables(currentEntryInfo);
                // A table with no fathers is a root and always counts; in base mode it is the only
                // kind added.
                if (CollectionUtils.isEmpty(directFatherTables)) {
                    result.add(currenTableKey);
                } else {
                    if (pathRecord) {
                        result.add(currenTableKey);
                    }
                    directFatherTables.forEach(tableName -> appendFatherTables(result, tableName, pathRecord, visited));
                }
            }
            visited.remove(currenTableKey);
        }
    }

    private Set<String> getDirectFatherTables(EntryInfo entryInfo) {
        // Cache key is the table key, so each table keeps its own cached father set.
        final String key = entryInfoToKeyGetter.apply(entryInfo);
        Set<String> cachedValue = this.cached.get(key);
        if (null == cachedValue) {
            cachedValue = this.entryInfoToFatherTableKeysGetter.apply(entryInfo);
            // A null father set is cached as empty so the function is not retried and callers can
            // iterate without null checks.
            cachedValue = null == cachedValue ? Collections.emptySet() : cachedValue;
            this.cached.put(key, cachedValue);
        }
        return cachedValue;
    }

}
