package com.solberix.common.internalimp.config.conf.entryinfo.server;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;

/**
 * Stored form of a table read from a server data set, named by the data set's name.
 */
public class TableDataInfoConf extends AbstractEntryInfoConf {
    /**
     * Name of the server data set; null until set.
     */
    private Conf<String> sourceName = Holders.simple((String) null);

    public String getSourceName() {
        return sourceName.get();
    }

    public void setSourceName(String sourceName) {
        this.sourceName.set(sourceName);
    }

    /**
     * Always SERVER, fixed by the class.
     */
    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.SERVER;
    }
}
