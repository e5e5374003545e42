/*
 * Holds the shared fields of a stored table definition, each wrapped in a Conf holder made by
 * Holders, so that reads and writes go through the configuration framework rather than plain
 * fields. Getters unwrap the holder. Map getters return a LinkedHashMap copy of the stored map, so
 * edits to that copy are not stored; the caller must pass the changed map to the setter.
 */
package com.solberix.common.internalimp.config.conf.entryinfo;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.utils.UniqueKey;
import com.solberix.common.internalimp.config.conf.entryinfo.parameter.DirectParamImplConf;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The part of a stored table definition every kind of table has: id, name, creator, parameters,
 * escape map and times. Subclasses add their own part and name their driver type.
 */
public abstract class AbstractEntryInfoConf extends UniqueKey implements EntryInfoConf {
    /**
     * The string holders start as null until a setter is called, while the three time holders
     * start at 0.
     */
    private Conf<String> entryId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> creatorName = Holders.simple((String) null);
    private MapConf<Map<String, DirectParamImplConf>> parameterMap = Holders.map(new HashMap<String, DirectParamImplConf>(), String.class, DirectParamImplConf.class);
    private MapConf<Map<String, DirectParamConf>> defaultValueMap = Holders.map(new HashMap<String, DirectParamConf>(), String.class, DirectParamConf.class);
    private MapConf<Map<String, String>> escapeMap = Holders.map(new HashMap<String, String>(), String.class, String.class);
    /**
     * The time getters unbox the holder's Long, so a null stored there would throw a
     * NullPointerException.
     */
    private Conf<Long> dataUpdateTime = Holders.simple(0L);
    private Conf<Long> lastUpdateTime = Holders.simple(0L);
    private Conf<Long> createdTime = Holders.simple(0L);

    public String getEntryId() {
        return entryId.get();
    }

    public void setEntryId(String entryId) {
        this.entryId.set(entryId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getCreatorName() {
        return creatorName.get();
    }

    public void setCreatorName(String creatorName) {
        this.creatorName.set(creatorName);
    }

    public Map<String, DirectParamImplConf> getParameterMap() {
        Map<String, DirectParamImplConf> stored = parameterMap.get();
        // A stored null stays null. Otherwise, adding or removing entries in the copy leaves the
        // stored map alone, though the value objects are shared with it.
        return stored == null ? null : new LinkedHashMap<String, DirectParamImplConf>(stored);
    }

    public void setParameterMap(Map<String, DirectParamImplConf> parameterMap) {
        // Passing a map to this setter is the only way to store a change made to a copy from the
        // getter.
        this.parameterMap.set(parameterMap);
    }

    public Map<String, DirectParamConf> getDefaultValueMap() {
        Map<String, DirectParamConf> stored = defaultValueMap.get();
        return stored == null ? null : new LinkedHashMap<String, DirectParamConf>(stored);
    }

    public void setDefaultValueMap(Map<String, DirectParamConf> defaultValueMap) {
        this.defaultValueMap.set(defaultValueMap);
    }

    public Map<String, String> getEscapeMap() {
        Map<String, String> stored = escapeMap.get();
        return stored == null ? null : new LinkedHashMap<String, String>(stored);
    }

    public void setEscapeMap(Map<String, String> escapeMap) {
        this.escapeMap.set(escapeMap);
    }

    public long getDataUpdateTime() {
        return dataUpdateTime.get();
    }

    public void setDataUpdateTime(long dataUpdateTime) {
        this.dataUpdateTime.set(dataUpdateTime);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime.get();
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime.set(lastUpdateTime);
    }

    public long getCreatedTime() {
        return createdTime.get();
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime.set(createdTime);
    }
}
