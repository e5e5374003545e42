/*
 * Singleton factory for circle entries. getPersistDriver creates a new
 * CircleEntryInfoPersistDriver on every call, and field info uses the shared
 * DefaultFieldInfoPersist instance. Callers should not rely on two driver calls returning the same
 * object.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.CircleEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

public enum CircleConfigDriverFactory implements ConfigDriverFactory {
    INSTANCE();
    @Override
    public PersistDriver getPersistDriver(){
        return new CircleEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
