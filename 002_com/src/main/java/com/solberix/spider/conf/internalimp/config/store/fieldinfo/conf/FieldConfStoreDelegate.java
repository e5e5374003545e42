/*
 * Plugs field configs into the generic cache store delegate, keyed by string, by routing both
 * conversion directions through FieldConfPersistHelper. Whatever the helper does on null or on a
 * missing driver (null result or exception) is passed straight through to the delegate.
 */
package com.solberix.spider.conf.internalimp.config.store.fieldinfo.conf;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.conf.internalimp.config.fieldinfo.FieldInfoWrapper;
import com.solberix.spider.conf.internalimp.config.store.AbstractCacheMapConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.CacheConfStoreDelegate;

public class FieldConfStoreDelegate extends CacheConfStoreDelegate<String, FieldInfoConf, FieldInfoWrapper> {
    public FieldConfStoreDelegate(AbstractCacheMapConfStore<String, FieldInfoConf> confStore) {
        super(confStore);
    }

    @Override
    protected FieldInfoConf toConf(FieldInfoWrapper value) {
        return FieldConfPersistHelper.toConf(value);
    }

    @Override
    protected FieldInfoWrapper toInfo(FieldInfoConf conf) {
        return FieldConfPersistHelper.toInfo(conf);
    }
}
