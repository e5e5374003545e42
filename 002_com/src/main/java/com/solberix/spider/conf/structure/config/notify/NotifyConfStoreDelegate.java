/*
 * Adapts a string-keyed store of ResultNotifyConf records so that callers read and write
 * ResultNotify values instead. ConfStoreDelegate calls the two hooks below on each write and each
 * read.
 */
package com.solberix.spider.conf.structure.config.notify;

import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;
import com.solberix.update.impl.notify.ResultNotify;
import com.fr.engine.bi.config.scheduler.notify.conf.ResultNotifyConf;

public class NotifyConfStoreDelegate extends ConfStoreDelegate<String, ResultNotifyConf, ResultNotify> {
    public NotifyConfStoreDelegate(AbstractConfStore<String, ResultNotifyConf> confStore) {
        super(confStore);
    }

    @Override
    protected ResultNotifyConf toConf(ResultNotify value) {
        return NotifyConfUtils.toConf(value);
    }

    @Override
    protected ResultNotify toInfo(ResultNotifyConf resultNotifyConf) {
        return NotifyConfUtils.toInfo(resultNotifyConf);
    }
}
