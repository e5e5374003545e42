/*
 * Provides one shared relation cache configuration instance for default relations. It is obtained
 * lazily from the configuration context through getInstance.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.config.RelationCacheConfiguration;

/**
 * Cached relation configuration holding the default relations of the dashboard analysis configuration.
 */
public class DashBoardDefaultRelation extends RelationCacheConfiguration {
    private static volatile DashBoardDefaultRelation instance = null;

    /**
     * After the first lookup, the volatile field is returned directly.
     */
    public static DashBoardDefaultRelation getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DashBoardDefaultRelation.class);
        }
        return instance;
    }
}
