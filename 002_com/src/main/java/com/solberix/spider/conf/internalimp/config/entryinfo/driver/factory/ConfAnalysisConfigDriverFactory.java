/*
 * Singleton factory for data-preparation config tables. Each getPersistDriver call creates a new
 * ConfAnalysisEntryInfoPersistDriver. getFieldPersist always returns the shared
 * DefaultFieldInfoPersist instance, so field info for these tables is stored the same way as for
 * the other default-backed factories.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.ConfAnalysisEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * 数据准备配置表的数据库持久化
 */
public enum ConfAnalysisConfigDriverFactory implements ConfigDriverFactory {

    INSTANCE();
    @Override
    public PersistDriver getPersistDriver(){
        return new ConfAnalysisEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
