package com.solberix.common.internalimp.config.conf.intercept;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of an intercept model: the id of the table whose updates are intercepted.
 */
public class InterceptModelConf extends UniqueKey {
    /**
     * The only stored value; it starts null, so a model read back before being set names no table.
     */
    private Conf<String> entryInfoId = Holders.simple((String) null);

    public String getEntryInfoId() {
        return entryInfoId.get();
    }

    public void setEntryInfoId(String entryInfoId) {
        this.entryInfoId.set(entryInfoId);
    }
}
