/*
 * Singleton factory for Excel entries. getPersistDriver creates a new ExcelEntryInfoPersistDriver
 * per call, and getFieldPersist returns the shared DefaultFieldInfoPersist instance. The driver is
 * not cached, so any state it keeps lasts only as long as that one object.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory;

import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.ExcelEntryInfoPersistDriver;
import com.solberix.spider.conf.internalimp.config.fieldinfo.DefaultFieldInfoPersist;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

public enum ExcelConfigDriverFactory implements ConfigDriverFactory {
    INSTANCE();
    @Override
    public PersistDriver getPersistDriver(){
        return new ExcelEntryInfoPersistDriver();
    }

    @Override
    public FieldInfoPersist getFieldPersist() {
        return DefaultFieldInfoPersist.getInstance();
    }
}
