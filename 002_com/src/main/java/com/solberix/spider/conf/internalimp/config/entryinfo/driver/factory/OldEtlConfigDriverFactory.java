/*
 * Singleton factory for legacy extraction config tables. Each getPersistDriver call constructs a
 * new OldETLEntryInfoPersistDriver, and field info goes through the shared DefaultFieldInfoPersist
 * instance. The driver is built fresh each time rather than kept on the enum constant.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.OldETLEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * 老数据抽取的配置表持久化工厂
 */
public enum OldEtlConfigDriverFactory implements ConfigDriverFactory {

    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new OldETLEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
