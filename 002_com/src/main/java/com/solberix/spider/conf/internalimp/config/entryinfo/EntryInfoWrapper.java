/*
 * Wraps one EntryInfo in a Serializable holder and forwards the id, escape map, alias, driver type
 * and default-value lookups to it. Equality and hash code depend only on the wrapped entry, so two
 * wrappers around equal entries act as the same key in maps and sets.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo;

import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.variable.parameter.Param;
import com.fr.stable.AssistUtils;

import java.io.Serializable;
import java.util.Map;

public class EntryInfoWrapper implements Serializable {

    private static final long serialVersionUID = -623602958326361582L;
    private final static String ENTRY_INFO_DATA_KEY = "entryInfo_data";
    private final static String ENTRY_INFO_TYPE_KEY = "entryInfo_type";
    private EntryInfo entryInfo;

    /**
     * Leaves entryInfo null, so each forwarding getter below throws a NullPointerException until
     * setEntryInfo supplies an entry.
     */
    public EntryInfoWrapper() {
    }

    public EntryInfoWrapper(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }

    public EntryInfo getEntryInfo() {
        return entryInfo;
    }

    public void setEntryInfo(EntryInfo entryInfo) {
        this.entryInfo = entryInfo;
    }

    public String getID() {
        return this.entryInfo.getId();
    }

    public Map<String, String> getEscapeMap() {
        return this.entryInfo.getEscapeMap();
    }

    /**
     * The name is the entry's alias, not a separate field.
     */
    public String getName() {
        return this.entryInfo.getAlias();
    }

    public DriverType getType() {
        return this.entryInfo.getType();
    }

    public Map<String, Param> getDefaultValueMap() {
        return this.entryInfo.getDefaultValueMap();
    }

    /**
     * A wrapper whose entry is null equals another wrapper that also holds null.
     */
    public boolean equals(Object o) {
        return o instanceof EntryInfoWrapper && AssistUtils.equals(this.entryInfo, ((EntryInfoWrapper) o).entryInfo);
    }

    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{this.entryInfo});
    }
}
