/*
 * Singleton factory for SQL config tables. Each getPersistDriver call builds a new
 * SqlEntryInfoPersistDriver. Field info goes through the shared SqlFieldInfoPersist instance, as
 * it does in the database-table factory, rather than the default field persistence.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.SqlEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.SqlFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * SQL 配置表的持久化工厂
 */
public enum SqlConfigDriverFactory implements ConfigDriverFactory{
    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new SqlEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return SqlFieldInfoPersist.getInstance();
    }
}
