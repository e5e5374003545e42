/*
 * Gives each distinct projection name a stable alias made from a prefix and a running counter. It
 * remembers earlier answers, so a repeated name gets the alias it was first given.
 */
package com.solberix.impl.criterion.projection.update;

import com.solberix.api.criterion.projection.update.AliasCreator;

import java.util.HashMap;
import java.util.Map;

public class ProjectionAliasCreator implements AliasCreator {
    private String aliasPrefix;

    private int count;

    private Map<String, String> nameToAliasMap;

    public ProjectionAliasCreator(String aliasPrefix) {
        this.aliasPrefix = aliasPrefix;
        this.count = 0;
        this.nameToAliasMap = new HashMap<String, String>();
    }

    @Override
    public String getAlias(String projectionName) {
        if (nameToAliasMap.containsKey(projectionName)) {
            return nameToAliasMap.get(projectionName);
        }

        return createAlias(projectionName);
    }

    private String createAlias(String projectionName) {
        // The post-increment uses the current count and then advances it. With the prefix "p", the
        // first new name gets "p_0" and the next gets "p_1".
        String alias = aliasPrefix + "_" + count++;
        nameToAliasMap.put(projectionName, alias);
        return alias;
    }
}
