package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The field ids on one side of a relation, and whether the side is a single field or a
 * combination of fields.
 */
public class RelationFieldIdConf extends UniqueKey {
    private ObjectColConf<Collection<String>> fieldIds = Holders.objCollection(new ArrayList<String>(), String.class, true);
    /**
     * Starts false, so an unset side counts as a combination of fields even when it holds one id.
     */
    private Conf<Boolean> singleField = Holders.simple(false);

    public List<String> getFieldIds() {
        Collection<String> stored = fieldIds.get();
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setFieldIds(List<String> fieldIds) {
        this.fieldIds.set(fieldIds);
    }

    public boolean isSingleField() {
        return singleField.get();
    }

    /**
     * The setter name differs from the getter's isSingleField; both work on the same flag.
     */
    public void setIsSingleField(boolean singleField) {
        this.singleField.set(singleField);
    }
}
