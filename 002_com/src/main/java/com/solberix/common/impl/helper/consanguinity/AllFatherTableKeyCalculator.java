/*
 * Collects the ancestors of a table, or tests whether one table has a given ancestor, by walking
 * parent links depth-first. Parent sets come from a caller-supplied function and are memoized in
 * cacheParentMap on first use, so results reflect the source as it was when each key was first
 * asked. A map source is read lazily through its get method. A predicate decides which tables
 * count and which are walked through.
 */
package com.solberix.common.impl.helper.consanguinity;

import com.solberix.utils.CollectionUtils;
import com.solberix.utils.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class AllFatherTableKeyCalculator {

    private final Predicate<String> tableKeyPredicator; // 父表筛选器

    private final Function<String, Set<String>> fatherKeyGetter; // 直接父表集合

    /**
     * Memo of parent sets per table id, including empty sets for ids the getter returned null for;
     * it grows for the life of the instance and is a plain HashMap without synchronization.
     */
    private final Map<String, Set<String>> cacheParentMap = new HashMap<>();

    AllFatherTableKeyCalculator(Predicate<String> tableKeyPredicator,
                                Function<String, Set<String>> fatherKeyGetter) {
        this.tableKeyPredicator = tableKeyPredicator;
        this.fatherKeyGetter = fatherKeyGetter;
    }

    static AllFatherTableKeyCalculator create(Predicate<String> tableIdPredicator,
                                              Function<String, Set<String>> fatherKeyGetter) {
        return new AllFatherTableKeyCalculator(
                tableIdPredicator,
                fatherKeyGetter
        );
    }

    public static AllFatherTableKeyCalculator create(Predicate<String> tableIdPredicator,
                                                     Map<String, Set<String>> fatherKeyGetter) {
        return create(
                tableIdPredicator,
                fatherKeyGetter::get
        );
    }

    public Set<String> getAllFatherTableKeys(String key) {
        Set<String> result = new HashSet<>();
        Set<String> fatherIds = getFatherKeys(key);
        // The key itself is not tested or added; each direct parent starts its own walk with a
        // fresh visited set.
        fatherIds.forEach(fatherId -> recursiveFatherTables(result, fatherId, new HashSet<>()));
        return result;
    }

    private void recursiveFatherTables(Set<String> result,
                                       String currentTableId,
                                       Set<String> visited) {
        // Visited tracks only the current path, so cycles stop the walk while an ancestor reached
        // by two routes is visited again. A rejected table blocks everything above it.
        if (!visited.contains(currentTableId)) {
            visited.add(currentTableId);
            if (tableKeyPredicator.test(currentTableId)) {
                result.add(currentTableId);
                Set<String> currentTableSons = getFatherKeys(currentTableId);
                if (CollectionUtils.isNotEmpty(currentTableSons)) {
                    currentTableSons.forEach(sonId -> recursiveFatherTables(result, sonId, visited));
                }
            }
            visited.remove(currentTableId);
        }
    }

    public boolean isKeyToFatherKey(String checkTableKey,
                                    String checkFatherKey) {
        // Null or empty keys give false without consulting the getter.
        if (StringUtils.isNotEmpty(checkTableKey)
                && StringUtils.isNotEmpty(checkFatherKey)) {
            return isKeyToFatherKeyRecursive(
                    checkTableKey,
                    checkFatherKey,
                    new HashSet<>()
            );
        }
        return false;
    }

    private boolean isKeyToFatherKeyRecursive(String currentTableKey,
                                              String checkFatherKey,
                                              Set<String> visited) {
        if (!visited.contains(currentTableKey)) {
            visited.add(currentTableKey);
            // Unlike in getAllFatherTableKeys, the starting key must also pass the predicate. A
            // direct parent match returns before any deeper search, and the first true result ends
            // the search.
            if (tableKeyPredicator.test(currentTableKey)) {
                Set<String> fatherKeys = getFatherKeys(currentTableKey);
                if (fatherKeys.contains(checkFatherKey)) {
                    return true;
                }
                for (String fatherKey : fatherKeys) {
                    if (isKeyToFatherKeyRecursive(fatherKey, checkFatherKey, visited)) {
                        return true;
                    }
                }
            }
            visited.remove(currentTableKey);
        }
        return false;
    }

    private Set<String> getFatherKeys(String tableId) {
        Set<String> fatherKeys = cacheParentMap.get(tableId);
        if (null == fatherKeys) {
            fatherKeys = fatherKeyGetter.apply(tableId);
            // Null is stored as an empty set so later calls skip the getter and callers can
            // iterate without a null check.
            fatherKeys = null == fatherKeys ? Collections.emptySet() : fatherKeys;
            cacheParentMap.put(tableId, fatherKeys);
        }
        return fatherKeys;
    }

}
