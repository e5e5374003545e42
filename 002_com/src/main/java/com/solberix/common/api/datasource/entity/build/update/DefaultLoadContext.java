/*
 * Context that never loads to a dummy. Its string map starts as an empty concurrent map and can be
 * replaced as a whole through register.
 */
package com.solberix.common.api.datasource.entity.build.update;

import com.fr.stable.AssistUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultLoadContext implements LoadContext {
    private static final long serialVersionUID = -4083871226818548819L;
    private Map<String, String> map = new ConcurrentHashMap<>();

    @Override
    public boolean isLoadToDummy() {
        return false;
    }

    @Override
    public Map<String, String> getDummyMap() {
        return map;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to it show through getDummyMap.
     */
    public void register(Map<String, String> map) {
        this.map = map;
    }

    /**
     * Equality and hash depend on the map alone.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DefaultLoadContext
                && AssistUtils.equals(map, ((DefaultLoadContext) o).map);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(map);
    }
}
