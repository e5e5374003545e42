/*
 * Singleton access to a RelationCacheConfiguration subclass that adds no members of its own.
 * getInstance takes the object from ConfigContext the first time and returns the kept object on
 * every later call.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.config.RelationCacheConfiguration;

/**
 * Cached relation configuration holding the checked relations of the snapshot configuration.
 */
public class SnapShotCheckedRelation extends RelationCacheConfiguration {
    private static volatile SnapShotCheckedRelation instance = null;

    public static SnapShotCheckedRelation getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(SnapShotCheckedRelation.class);
        }
        return instance;
    }
}
