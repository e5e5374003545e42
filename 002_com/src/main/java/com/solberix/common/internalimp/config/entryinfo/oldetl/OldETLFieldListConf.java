/*
 * Wraps the field list of one parent table as a keyed config object, so a list of these can be
 * stored as the before fields of an old ETL table.
 */
package com.solberix.common.internalimp.config.entryinfo.oldetl;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The fields of one parent table of an old ETL table.
 */
public class OldETLFieldListConf extends UniqueKey {
    private ObjectColConf<Collection<OldETLFieldConf>> fields = Holders.objCollection(new ArrayList<OldETLFieldConf>(), OldETLFieldConf.class, true);

    /**
     * Returns a new ArrayList over the stored fields, so changing the result does not change what
     * is stored; it returns null only if the holder yields null.
     */
    public List<OldETLFieldConf> getFields() {
        Collection<OldETLFieldConf> stored = fields.get();
        return stored == null ? null : new ArrayList<OldETLFieldConf>(stored);
    }

    public void setFields(List<OldETLFieldConf> fields) {
        this.fields.set(fields);
    }
}
