/*
 * Adapts a String-keyed store of whole RelationConfigurationConf records to RelationConfiguration
 * values, delegating both conversions to RelationConfUtils; the store calls themselves come from
 * ConfStoreDelegate.
 */
package com.solberix.spider.conf.internalimp.config.store.relation.conf;

import com.solberix.common.internalimp.config.conf.relation.RelationConfigurationConf;
import com.solberix.spider.common.api.structure.relation.RelationConfiguration;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;

@Deprecated
public class RelationConfStoreDelegate extends ConfStoreDelegate<String, RelationConfigurationConf,
        RelationConfiguration> {
    public RelationConfStoreDelegate(AbstractConfStore<String, RelationConfigurationConf> confStore) {
        super(confStore);
    }

    /**
     * Null handling is left to RelationConfUtils, since no null check is made here.
     */
    @Override
    protected RelationConfigurationConf toConf(RelationConfiguration value) {
        return RelationConfUtils.toConf(value);
    }

    @Override
    protected RelationConfiguration toInfo(RelationConfigurationConf conf) {
        return RelationConfUtils.toInfo(conf);
    }
}
