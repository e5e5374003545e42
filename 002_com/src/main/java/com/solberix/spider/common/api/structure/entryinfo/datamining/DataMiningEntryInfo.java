/*
 * Describes a data-mining table entry. It adds one table id to the common entry info, reports the
 * DATA_MINING driver type, and folds that id into equality and hashing on top of the inherited
 * checks.
 */
package com.solberix.spider.common.api.structure.entryinfo.datamining;

import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.spider.common.api.structure.entryinfo.AbstractEntryInfo;
import com.fr.stable.AssistUtils;

@Deprecated
public class DataMiningEntryInfo extends AbstractEntryInfo {

    private String dmTableId;

    public String getDmTableId() {
        return dmTableId;
    }

    public void setDmTableId(String dmTableId) {
        this.dmTableId = dmTableId;
    }

    @Override
    public DriverType getType() {
        return DefaultDriverTypes.DATA_MINING;
    }

    @Override
    public boolean equals(Object o) {
        // Both sides must be this type and equal as base entries before their table ids are
        // compared.
        return o instanceof DataMiningEntryInfo
                && super.equals(o)
                && AssistUtils.equals(this.dmTableId, ((DataMiningEntryInfo) o).dmTableId);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(super.hashCode(), dmTableId);
    }
}
