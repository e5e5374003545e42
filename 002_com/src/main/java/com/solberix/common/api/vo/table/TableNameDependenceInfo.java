/*
 * Holds two maps, each from a table-name string to a set of name strings, one for father names and
 * one for son names. There are no setters, so callers fill the maps by changing what the getters
 * return. equals and hashCode compare both maps.
 */
package com.solberix.common.api.vo.table;

import com.fr.stable.AssistUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TableNameDependenceInfo {
    /**
     * Both maps are created once and start empty, so the getters never return null.
     */
    private Map<String, Set<String>> tableFatherNamesMap = new HashMap<String, Set<String>>();
    private Map<String, Set<String>> tableSonNamesMap = new HashMap<String, Set<String>>();


    public Map<String, Set<String>> getTableFatherNamesMap() {
        return tableFatherNamesMap;
    }

    public Map<String, Set<String>> getTableSonNamesMap() {
        return tableSonNamesMap;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when both the father map and the son map match.
        return obj instanceof TableNameDependenceInfo
                && AssistUtils.equals(tableFatherNamesMap, ((TableNameDependenceInfo) obj).tableFatherNamesMap)
                && AssistUtils.equals(tableSonNamesMap, ((TableNameDependenceInfo) obj).tableSonNamesMap);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(tableFatherNamesMap, tableSonNamesMap);
    }
}
