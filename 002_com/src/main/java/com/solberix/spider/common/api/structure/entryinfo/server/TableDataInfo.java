/*
 * Describes an entry backed by a server-side table data set, identified by a source name and
 * reported with the server driver type. Equality and hashing build on the fields compared by the
 * parent class and add the source name, so two entries with the same base fields but different
 * sources are distinct.
 */
package com.solberix.spider.common.api.structure.entryinfo.server;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.fr.stable.AssistUtils;

public class TableDataInfo extends AbstractEntryInfo implements ServerInfo {
    private String sourceName;

    /**
     * Only the name is set here; the source name and other inherited fields stay unset until
     * assigned separately.
     */
    public TableDataInfo(String name) {
        this.name = name;
    }

    public TableDataInfo() {

    }

    @Override
    public DriverType getType() {
        return DefaultDriverTypes.SERVER;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof check comes first, so the cast on the next line runs only for another
        // TableDataInfo; source names are compared with a null-aware helper, so two null names
        // count as equal.
        return o instanceof TableDataInfo && super.equals(o)
                && AssistUtils.equals(sourceName, ((TableDataInfo) o).sourceName);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash with the source name, matching the fields that equals compares.
        return AssistUtils.hashCode(super.hashCode(), sourceName);
    }

    @Override
    public String toString() {
        // Lists the inherited fields alongside the source name so log output shows everything that
        // identifies the entry.
        final StringBuilder sb = new StringBuilder();
        sb.append("TableDataInfo{");
        sb.append(", name='").append(name).append('\'');
        sb.append(", creatorName='").append(creatorName).append('\'');
        sb.append(", defaultValueMap=").append(defaultValueMap);
        sb.append(", escapeMap=").append(escapeMap);
        sb.append(", id='").append(id).append('\'');
        sb.append(", sourceName='").append(sourceName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
