/*
 * Holds the identity, creator, map and timestamp state shared by EntryInfo implementations,
 * leaving getType to subclasses. Setters store references as given, so a map passed to
 * setEscapeMap or setDefaultValueMap stays shared with the caller and later edits to it show
 * through here. equals and hashCode cover all eight fields, and subclasses extend them by calling
 * super.
 */
package com.solberix.spider.common.api.structure.entryinfo;

import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.fr.stable.AssistUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractEntryInfo implements EntryInfo {
    protected String id;
    protected String name;
    protected String creatorName;
    /**
     * Both maps start empty, so their getters return a non-null map until a setter replaces it;
     * passing null to a setter overwrites that default.
     */
    protected Map<String, String> escapeMap = new HashMap<String, String>();
    protected Map<String, Param> defaultValueMap = new HashMap<String, Param>();
    protected long configCreatedTime;
    protected long configUpdateTime;
    protected long dataUpdateTime;

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @Override
    public void setEscapeMap(Map<String, String> escapeMap) {
        this.escapeMap = escapeMap;
    }

    @Override
    public void setDefaultValueMap(Map<String, Param> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
    }

    @Override
    public void setConfigCreatedTime(long configCreatedTime) {
        this.configCreatedTime = configCreatedTime;
    }

    @Override
    public void setConfigUpdateTime(long configUpdateTime) {
        this.configUpdateTime = configUpdateTime;
    }

    @Override
    public void setDataUpdateTime(long dataUpdateTime) {
        this.dataUpdateTime = dataUpdateTime;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Map<String, String> getEscapeMap() {
        return escapeMap;
    }

    /**
     * The alias is the name field itself; nothing separate is stored, so setName directly changes
     * what getAlias returns.
     */
    @Override
    public String getAlias() {
        return name;
    }

    @Override
    public String getCreatorName() {
        return creatorName;
    }

    @Override
    public Map<String, Param> getDefaultValueMap() {
        return defaultValueMap;
    }

    @Override
    public long getConfigCreatedTime() {
        return configCreatedTime;
    }

    @Override
    public long getConfigUpdateTime() {
        return configUpdateTime;
    }

    @Override
    public long getDataUpdateTime() {
        return dataUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        // The check is instanceof AbstractEntryInfo rather than an exact class match, so any
        // subclass passes it; the three primitive timestamps are compared first with ==, then the
        // reference fields through AssistUtils.equals.
        return o instanceof AbstractEntryInfo
                               && configCreatedTime == ((AbstractEntryInfo) o).configCreatedTime
                               && configUpdateTime == ((AbstractEntryInfo) o).configUpdateTime
                               && dataUpdateTime == ((AbstractEntryInfo) o).dataUpdateTime
                               && AssistUtils.equals(id, ((AbstractEntryInfo) o).id)
                               && AssistUtils.equals(name, ((AbstractEntryInfo) o).name)
                               && AssistUtils.equals(creatorName, ((AbstractEntryInfo) o).creatorName)
                               && AssistUtils.equals(escapeMap, ((AbstractEntryInfo) o).escapeMap)
                               && AssistUtils.equals(defaultValueMap, ((AbstractEntryInfo) o).defaultValueMap);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so objects that compare equal also
        // hash the same.
        return AssistUtils.hashCode(id, name, creatorName, escapeMap, defaultValueMap, configCreatedTime, configUpdateTime, dataUpdateTime);
    }
}
