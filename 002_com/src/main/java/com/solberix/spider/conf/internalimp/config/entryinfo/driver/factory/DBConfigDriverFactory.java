/*
 * Singleton factory for database table config. Each call to getPersistDriver creates a new
 * DatabaseEntryInfoPersistDriver. Most factories here use the default field persistence, but this
 * one and the SQL factory hand out the shared SqlFieldInfoPersist instance.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.DatabaseEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.SqlFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * 数据库表配置的持久化工厂
 */
public enum DBConfigDriverFactory implements ConfigDriverFactory{
    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new DatabaseEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return SqlFieldInfoPersist.getInstance();
    }
}
