/*
 * Gives one shared relation cache configuration instance for checked relations. The instance is
 * taken from the configuration context on the first call to getInstance.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.fr.config.ConfigContext;
import com.solberix.common.internalimp.config.conf.relation.config.RelationCacheConfiguration;

/**
 * Cached relation configuration holding the checked relations of the dashboard analysis configuration.
 */
public class DashBoardCheckedRelation extends RelationCacheConfiguration {
    private static volatile DashBoardCheckedRelation instance = null;

    /**
     * Later calls return the instance already stored in the volatile field without another lookup.
     */
    public static DashBoardCheckedRelation getInstance() {
        if (instance == null) {
            instance = ConfigContext.getConfigInstance(DashBoardCheckedRelation.class);
        }
        return instance;
    }
}
