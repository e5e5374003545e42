/*
 * Singleton factory that pairs analysis-table entry persistence with the default field-info
 * persistence. Each getPersistDriver call builds a new AnalysisEntryInfoPersistDriver.
 * getFieldPersist returns the shared DefaultFieldInfoPersist instance.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.AnalysisEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * 分析表配置实体的数据库持久化工厂
 */
public enum AnalysisConfigDriverFactory implements ConfigDriverFactory {
    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new AnalysisEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
