/*
 * Config store from String keys to RelationConfigurationConf values, built like the dashboard and
 * snapshot relation stores but as its own class. getInstance fetches the object from ConfigContext
 * on first use and returns the one kept in the volatile field after that.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.RelationConfigurationConf;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;

/**
 * Relation configurations of the common configuration.
 */
public class DirectRelationConfStore extends AbstractConfStore<String, RelationConfigurationConf> {
    private static volatile DirectRelationConfStore instance = null;

    public DirectRelationConfStore() {
        super(String.class, RelationConfigurationConf.class);
    }

    public static DirectRelationConfStore getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DirectRelationConfStore.class);
        }
        return instance;
    }
}
