package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.ConfigContext;

/**
 * The checked relations of the business tables, kept apart from the default ones, with the cached
 * relation tree built from them.
 */
public class CommonCheckedRelation extends RelationCacheConfiguration {

    private static volatile CommonCheckedRelation instance = null;

    public static CommonCheckedRelation getInstance() {
        // Fetched from the config context on first use and kept; volatile lets other threads see
        // it.
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(CommonCheckedRelation.class);
        }
        return instance;
    }
}
