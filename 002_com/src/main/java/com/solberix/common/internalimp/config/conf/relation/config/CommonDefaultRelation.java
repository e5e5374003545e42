package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.ConfigContext;

/**
 * The default relations of the business tables, with the cached relation tree built from them.
 */
public class CommonDefaultRelation extends RelationCacheConfiguration {

    private static volatile CommonDefaultRelation instance = null;

    public static CommonDefaultRelation getInstance() {
        // Fetched from the config context on first use and kept; volatile lets other threads see
        // it.
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(CommonDefaultRelation.class);
        }
        return instance;
    }
}
