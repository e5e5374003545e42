package com.solberix.common.internalimp.config.conf.fieldinfo;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The fields of one table, with the id of the table and the name of its driver type, which picks
 * the field persister on reading.
 */
public class FieldInfoConf extends UniqueKey {
    private Conf<String> entryId = Holders.simple((String) null);
    /**
     * Holds the name of the driver type, not the type itself.
     */
    private Conf<String> entryType = Holders.simple((String) null);
    private ObjectColConf<Collection<FieldConf>> fields = Holders.objCollection(new ArrayList<FieldConf>(), FieldConf.class, true);

    public String getEntryId() {
        return entryId.get();
    }

    public void setEntryId(String entryId) {
        this.entryId.set(entryId);
    }

    public String getEntryType() {
        return entryType.get();
    }

    public void setEntryType(String entryType) {
        this.entryType.set(entryType);
    }

    /**
     * Returns a fresh copy, so adding to or removing from the result does not change the stored
     * fields; call setFields to store a change. Null stays null.
     */
    public List<FieldConf> getFieldConf() {
        Collection<FieldConf> stored = fields.get();
        return stored == null ? null : new ArrayList<FieldConf>(stored);
    }

    public void setFields(List<FieldConf> fields) {
        this.fields.set(fields);
    }
}
