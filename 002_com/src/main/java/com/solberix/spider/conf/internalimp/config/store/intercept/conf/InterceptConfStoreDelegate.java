/*
 * Adapts a String-keyed store of InterceptModelConf records to InterceptModel values by supplying
 * the two conversions that ConfStoreDelegate applies on every read and write. Only the entry info
 * id crosses between the two forms, in both directions.
 */
package com.solberix.spider.conf.internalimp.config.store.intercept.conf;

import com.solberix.common.internalimp.config.conf.intercept.InterceptModelConf;
import com.solberix.spider.conf.internalimp.config.intercept.InterceptModelImpl;
import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;
import com.solberix.spider.conf.structure.config.intercept.InterceptModel;
import com.solberix.utils.data.NullUtils;

public class InterceptConfStoreDelegate extends ConfStoreDelegate<String, InterceptModelConf, InterceptModel
        > {

    public InterceptConfStoreDelegate(AbstractConfStore<String, InterceptModelConf> confStore) {
        super(confStore);
    }

    @Override
    protected InterceptModel toInfo(InterceptModelConf conf) {
        // A missing stored record reads as null rather than as a model with a null id.
        if (NullUtils.isNull(conf)) {
            return null;
        }
        return new InterceptModelImpl(conf.getEntryInfoId());
    }

    @Override
    protected InterceptModelConf toConf(InterceptModel info) {
        if (NullUtils.isNull(info)) {
            return null;
        }
        InterceptModelConf conf = new InterceptModelConf();
        conf.setEntryInfoId(info.getInterceptEntryInfoID());
        return conf;
    }
}
