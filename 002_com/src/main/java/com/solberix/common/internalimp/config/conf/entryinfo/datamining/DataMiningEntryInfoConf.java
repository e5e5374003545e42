/*
 * Adds one stored string, the mining table id, to the fields of AbstractEntryInfoConf and reports
 * the DATA_MINING driver type.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.datamining;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;

/**
 * Stored form of a data mining table: the id of the mining table it shows.
 */
public class DataMiningEntryInfoConf extends AbstractEntryInfoConf {
    /**
     * Null until set; nothing here checks that it names an existing table.
     */
    private Conf<String> dmTableId = Holders.simple((String) null);

    public String getDmTableId() {
        return dmTableId.get();
    }

    public void setDmTableId(String dmTableId) {
        this.dmTableId.set(dmTableId);
    }

    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.DATA_MINING;
    }
}
