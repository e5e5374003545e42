package com.solberix.spider.conf.structure.config.conf;

import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.DirectParamConf;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;

import java.util.Map;

/**
 * Stored form of a table definition (entry info). The driver type picks the persist driver that
 * turns it back into an entry info.
 */
public interface EntryInfoConf {

    DriverType getDriverType();

    String getEntryId();

    String getName();

    String getCreatorName();

    /**
     * Read first. Only when this map is empty do readers fall back to getDefaultValueMap.
     */
    Map<String, DirectParamImplConf> getParameterMap();

    /**
     * The older form of the parameters, read only when the parameter map is empty.
     */
    Map<String, DirectParamConf> getDefaultValueMap();

    Map<String, String> getEscapeMap();

    long getDataUpdateTime();

    long getLastUpdateTime();

    long getCreatedTime();
}
