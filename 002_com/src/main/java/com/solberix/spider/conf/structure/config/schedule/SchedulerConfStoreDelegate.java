/*
 * Adapts a string-keyed store of SchedulerConf records so that callers read and write
 * SchedulerWrapper values. SchedulerConfUtils does every conversion.
 */
package com.solberix.spider.conf.structure.config.schedule;

import com.solberix.spider.conf.internalimp.config.store.AbstractConfStore;
import com.solberix.spider.conf.internalimp.config.store.pack.conf.ConfStoreDelegate;
import com.solberix.update.impl.schedule.config.SchedulerConf;

public class SchedulerConfStoreDelegate extends ConfStoreDelegate<String, SchedulerConf, SchedulerWrapper> {
    public SchedulerConfStoreDelegate(AbstractConfStore<String, SchedulerConf> confStore) {
        super(confStore);
    }

    @Override
    protected SchedulerConf toConf(SchedulerWrapper value) {
        return SchedulerConfUtils.toConf(value);
    }

    @Override
    protected SchedulerWrapper toInfo(SchedulerConf schedulerConf) {
        return SchedulerConfUtils.toInfo(schedulerConf);
    }
}
