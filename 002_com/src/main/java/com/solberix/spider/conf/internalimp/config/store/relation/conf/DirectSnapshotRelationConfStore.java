/*
 * Config store from String keys to RelationConfigurationConf values, with the same shape as the
 * other relation stores. getInstance asks ConfigContext for the object the first time, keeps it in
 * the volatile field and returns that kept object on each later call.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.RelationConfigurationConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Relation configurations of the snapshot configuration.
 */
public class DirectSnapshotRelationConfStore extends AbstractConfStore<String, RelationConfigurationConf> {
    private static volatile DirectSnapshotRelationConfStore instance = null;

    public DirectSnapshotRelationConfStore() {
        super(String.class, RelationConfigurationConf.class);
    }

    public static DirectSnapshotRelationConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectSnapshotRelationConfStore.class);
        }
        return instance;
    }
}
