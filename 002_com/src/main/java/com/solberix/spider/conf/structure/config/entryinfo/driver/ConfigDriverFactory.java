/*
 * Exposes the persistence helpers for entry info and for field info from one factory object.
 */
package com.solberix.spider.conf.structure.config.entryinfo.driver;

import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;

public interface ConfigDriverFactory {

    PersistDriver getPersistDriver();


    FieldInfoPersist getFieldPersist();

}
