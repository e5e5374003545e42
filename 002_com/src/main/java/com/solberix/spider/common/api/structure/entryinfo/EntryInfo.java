/*
 * Defines the serializable contract for a configured entry: an id, a name read back through
 * getAlias, a creator, escape and default-value maps, three timestamps, and a driver type. Each
 * property has a getter and a setter except getType, which is read-only.
 */
package com.solberix.spider.common.api.structure.entryinfo;

import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.variable.parameter.Param;

import java.io.Serializable;
import java.util.Map;

public interface EntryInfo extends Serializable {
    void setId(String tableId);

    void setName(String name);

    String getId();

    Map<String, String> getEscapeMap();

    void setEscapeMap(Map<String, String> escapeMap);

    String getAlias();

    String getCreatorName();

    void setCreatorName(String creatorName);

    DriverType getType();

    Map<String, Param> getDefaultValueMap();

    void setDefaultValueMap(Map<String, Param> defaultValueMap);

    long getConfigCreatedTime();

    void setConfigCreatedTime(long configCreatedTime);

    long getConfigUpdateTime();

    void setConfigUpdateTime(long configUpdateTime);

    long getDataUpdateTime();

    void setDataUpdateTime(long dataUpdateTime);
}
