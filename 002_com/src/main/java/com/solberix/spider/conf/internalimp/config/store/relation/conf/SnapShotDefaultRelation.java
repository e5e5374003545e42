/*
 * Singleton access to a RelationCacheConfiguration subclass with no members of its own. The first
 * getInstance call takes the object from ConfigContext, and later calls reuse the one held in the
 * volatile field.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.config.RelationCacheConfiguration;

/**
 * Cached relation configuration holding the default relations of the snapshot configuration.
 */
public class SnapShotDefaultRelation extends RelationCacheConfiguration {
    private static volatile SnapShotDefaultRelation instance = null;

    public static SnapShotDefaultRelation getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(SnapShotDefaultRelation.class);
        }
        return instance;
    }
}
