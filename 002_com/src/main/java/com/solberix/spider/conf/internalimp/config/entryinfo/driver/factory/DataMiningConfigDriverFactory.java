/*
 * Deprecated singleton factory for data-mining config tables. getPersistDriver builds a new
 * DataMiningEntryInfoPersistDriver on each call, while getFieldPersist returns the shared
 * DefaultFieldInfoPersist instance. Its drivers therefore hold no state shared with earlier calls.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.DataMiningEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * DataMining的配置表数据库持久化工厂
 */
@Deprecated
public enum DataMiningConfigDriverFactory implements ConfigDriverFactory {
    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new DataMiningEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }


}
