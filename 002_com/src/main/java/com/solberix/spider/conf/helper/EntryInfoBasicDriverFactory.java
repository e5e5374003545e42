package com.solberix.spider.conf.helper;

import com.solberix.base.driver.DriverType;
import com.solberix.exception.IllegalArgumentEngineException;
import com.solberix.spider.common.api.datasource.EntryInfoBasicDriver;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared registry of entry-info drivers. It holds two maps, type name to type and type to
 * driver, and register fills both. Lookups by name go from name to type to driver, and any lookup
 * that finds nothing throws IllegalArgumentEngineException instead of returning null. Registering
 * a second driver of the same type replaces the first in both maps.
 */
public enum EntryInfoBasicDriverFactory {

    INSTANCE;


    //名字->类型
    private ConcurrentHashMap<String, DriverType> driverTypeMap = new ConcurrentHashMap<String, DriverType>();

    //类型->实例
    private ConcurrentHashMap<DriverType, EntryInfoBasicDriver> driverMap = new ConcurrentHashMap<DriverType, EntryInfoBasicDriver>();

    /**
     * The type comes from the driver itself, so a driver reporting a null type cannot be stored,
     * as ConcurrentHashMap rejects null keys.
     */
    public void register(EntryInfoBasicDriver driver) {

        DriverType type = driver.getType();

        driverTypeMap.put(type.getName(), type);

        driverMap.put(type, driver);

    }


    /**
     * 通过data source type , 获取data source driver
     */
    public EntryInfoBasicDriver getDriver(DriverType driverType) {

        EntryInfoBasicDriver dataSourceDriver = driverMap.get(driverType);
        if (null == dataSourceDriver) {
            throw new IllegalArgumentEngineException("driver not found , driverType : " + getDriverName(driverType));
        }
        return dataSourceDriver;

    }

    private String getDriverName(DriverType driverType) {

        return null == driverType ? "null" : driverType.getName();
    }

    /**
     * 通过基础信息获取 data source driver
     */
    public EntryInfoBasicDriver getDriver(EntryInfo entryInfo) {
        if (null == entryInfo) {
            throw new IllegalArgumentEngineException("null entryinfo for get driver");
        }

        return getDriver(entryInfo.getType());
    }


    public EntryInfoBasicDriver getDriver(String typeName) {

        // An unknown name fails here, before the type-to-driver map is consulted.
        DriverType driverType = driverTypeMap.get(typeName);
        if (driverType == null) {
            throw new IllegalArgumentEngineException("illegal string name of type found:" + typeName);
        }
        return getDriver(driverType);
    }

    /**
     * Swaps in fresh empty maps instead of clearing the existing ones.
     */
    public void clear() {
        this.driverTypeMap = new ConcurrentHashMap<String, DriverType>();
        this.driverMap = new ConcurrentHashMap<DriverType, EntryInfoBasicDriver>();
    }


    /**
     * 通过 data source type ,去删除dataSourceDriver
     */
    public void remove(DriverType driverType){

        // Goes through getDriver, so removing a type that was never registered throws rather than
        // returning quietly.
        EntryInfoBasicDriver dataSourceDriver = getDriver(driverType);
        if(dataSourceDriver == null){
            return;
        }
        driverTypeMap.remove(driverType.getName());
        driverMap.remove(driverType);
    }
}
