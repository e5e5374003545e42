/*
 * Singleton factory for server-side config tables. getPersistDriver returns a newly built
 * ServerEntryInfoPersistDriver on every call, and getFieldPersist returns the shared
 * DefaultFieldInfoPersist instance. Only the field persistence object is reused between callers.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.ServerEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

/**
 * 服务器端配置表持久化工厂
 */
public enum ServerConfigDriverFactory implements ConfigDriverFactory{
    INSTANCE();

    @Override
    public PersistDriver getPersistDriver() {
        return new ServerEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
