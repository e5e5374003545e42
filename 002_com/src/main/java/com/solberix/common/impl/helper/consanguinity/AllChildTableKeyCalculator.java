/*
 * Finds every descendant of a table in a parent/child graph held as a son map, walking depth-first
 * and keeping only tables the predicate accepts. The son map is either given directly or built by
 * inverting a child-to-parents map. It is read but never changed after construction.
 */
package com.solberix.common.impl.helper.consanguinity;

import com.solberix.utils.CollectionUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class AllChildTableKeyCalculator {

    private final Predicate<String> tableKeyPredicator; // 子表筛选器
    private final Map<String, Set<String>> tableSonKeysMap; // 直接子表集合


    AllChildTableKeyCalculator(Predicate<String> tableKeyPredicator,
                               Map<String, Set<String>> tableSonKeysMap) {
        this.tableKeyPredicator = tableKeyPredicator;
        this.tableSonKeysMap = tableSonKeysMap;
    }

    static AllChildTableKeyCalculator createByParentMap(Predicate<String> tableIdPredicator,
                                                        Map<String, Set<String>> tableParentIdMap) {
        return new AllChildTableKeyCalculator(
                tableIdPredicator,
                getReverseSonMap(tableParentIdMap)
        );
    }

    /**
     * Inverts child-to-parents into parent-to-children; for example {C=[A,B]} gives {A=[C],
     * B=[C]}. A null map, or a child with null or empty parents, contributes nothing.
     */
    public static Map<String, Set<String>> getReverseSonMap(Map<String, Set<String>> fatherMap) {
        Map<String, Set<String>> result = new HashMap<>();
        if (null != fatherMap) {
            fatherMap.forEach((sonId, fatherIds) -> {
                if (CollectionUtils.isNotEmpty(fatherIds)) {
                    fatherIds.forEach(fatherId -> {
                        Set<String> sons = result.computeIfAbsent(fatherId, k -> new HashSet<>());
                        sons.add(sonId);
                    });
                }
            });
        }
        return result;
    }

    public Set<String> getAllChildTableKeys(String key) {
        final Set<String> result = new HashSet<>();
        // The starting key itself is never tested or added, and each direct son starts a fresh
        // visited set.
        final Set<String> sonIds = this.tableSonKeysMap.getOrDefault(key, Collections.emptySet());
        sonIds.forEach(sonId -> recursiveChildTables(result, sonId, new HashSet<>()));
        return result;
    }

    private void recursiveChildTables(Set<String> result,
                                      String currentTableId,
                                      Set<String> visited) {
        // Visited holds only the current path, because entries are removed on the way back. Cycles
        // therefore end the walk, but a table reached by two routes is walked again. A table the
        // predicate rejects is left out together with everything below it.
        if (!visited.contains(currentTableId)) {
            visited.add(currentTableId);
            if (tableKeyPredicator.test(currentTableId)) {
                result.add(currentTableId);
                Set<String> currentTableSons = tableSonKeysMap.get(currentTableId);
                if (CollectionUtils.isNotEmpty(currentTableSons)) {
                    currentTableSons.forEach(sonId -> recursiveChildTables(result, sonId, visited));
                }
            }
            visited.remove(currentTableId);
        }
    }

}
