/*
 * Config store from String keys to RelationConfigurationConf values, reached through getInstance.
 * The first call asks ConfigContext for the instance and keeps it in the volatile field; once it
 * holds one, later calls return that same object. The public constructor only hands the key and
 * value classes to AbstractConfStore.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.RelationConfigurationConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Relation configurations of the dashboard analysis configuration.
 */
public class DirectDashBoardRelationConfStore extends AbstractConfStore<String, RelationConfigurationConf> {
    private static volatile DirectDashBoardRelationConfStore instance = null;

    public DirectDashBoardRelationConfStore() {
        super(String.class, RelationConfigurationConf.class);
    }

    public static DirectDashBoardRelationConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectDashBoardRelationConfStore.class);
        }
        return instance;
    }
}
