/*
 * Maps driver types to config driver factories and hands out each factory's persist driver or
 * field persister. The enum singleton fills its map with nine built-in types when the enum is
 * initialised, and registerDriver can later add a type or replace one. Callers can look up by
 * DriverType, by an EntryInfo's type, or by name. A name resolves only against DefaultDriverTypes,
 * so a type added through registerDriver that is not one of those cannot be reached by name. Every
 * getter returns null rather than throwing when no factory matches.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.AnalysisConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.CircleConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.ConfAnalysisConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.DBConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.DataMiningConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.ExcelConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.OldEtlConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.ServerConfigDriverFactory;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.factory.SqlConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.ConfigDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.spider.conf.structure.config.fieldinfo.FieldInfoPersist;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum PersistDriverFactory {
    INSTANCE;
    /**
     * Keyed through HashMap, so lookups depend on the key's equals and hashCode. The constructor
     * builds the map once, and afterwards only registerDriver changes it.
     */
    private Map<DriverType, ConfigDriverFactory> factoryMap = new HashMap<DriverType, ConfigDriverFactory>();

    PersistDriverFactory() {
        initDriverMap();
    }

    private void initDriverMap() {
        // Each built-in type is paired with its factory's shared INSTANCE, so every caller gets
        // the same factory objects.
        factoryMap.put(DefaultDriverTypes.OLD_ETL, OldEtlConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.SQL, SqlConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.DATABASE, DBConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.ANALYSIS, AnalysisConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.CIRCLE, CircleConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.EXCEL, ExcelConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.SERVER, ServerConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.CONF_ANALYSIS, ConfAnalysisConfigDriverFactory.INSTANCE);
        factoryMap.put(DefaultDriverTypes.DATA_MINING, DataMiningConfigDriverFactory.INSTANCE);
    }

    public PersistDriver getDriver(EntryInfo entryInfo) {
        return getDriver(entryInfo.getType());
    }

    public PersistDriver getDriver(DriverType driverType) {
        // Looks up the factory and asks it for its persist driver. An unmapped type yields null,
        // and so does a factory whose getPersistDriver returns null.
        return Optional.ofNullable(getConfigDriverFactory(driverType)).map(ConfigDriverFactory::getPersistDriver).orElse(null);
    }

    public PersistDriver getDriver(String driverName) {
        // Resolves the name to a DriverType first. An unknown name becomes a null type and returns
        // null, unless a factory was registered under a null key.
        return Optional.ofNullable(getConfigDriverFactory(driverName)).map(ConfigDriverFactory::getPersistDriver).orElse(null);
    }

    public FieldInfoPersist getFieldDriver(DriverType driverType) {
        return Optional.ofNullable(getConfigDriverFactory(driverType)).map(ConfigDriverFactory::getFieldPersist).orElse(null);
    }

    public FieldInfoPersist getFieldDriver(String driverName) {
        return Optional.ofNullable(getConfigDriverFactory(driverName)).map(ConfigDriverFactory::getFieldPersist).orElse(null);
    }

    private ConfigDriverFactory getConfigDriverFactory(String driverName) {
        return factoryMap.get(getDriverType(driverName));
    }

    private ConfigDriverFactory getConfigDriverFactory(DriverType driverType) {
        return factoryMap.get(driverType);
    }

    private DriverType getDriverType(String name) {
        // Linear scan of DefaultDriverTypes comparing names with CompareUtils.isEqual; the first
        // match wins and no match gives null.
        for (DefaultDriverTypes driverType : DefaultDriverTypes.values()) {
            if (CompareUtils.isEqual(driverType.getName(), name)) {
                return driverType;
            }
        }
        return null;
    }

    public void registerDriver(DriverType driverType, ConfigDriverFactory driverFactory) {
        // A null factory is ignored without error, while a non-null one replaces any factory
        // already mapped to the same type, built-in ones included.
        if (!NullUtils.isNull(driverFactory)) {
            factoryMap.put(driverType, driverFactory);
        }
    }
}
