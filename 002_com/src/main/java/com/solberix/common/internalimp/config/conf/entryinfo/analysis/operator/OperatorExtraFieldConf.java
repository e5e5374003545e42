/*
 * Keeps one extra field of an operator as three config holders: the field id, the type as a string
 * and an index.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of an extra field of an operator; the type is kept by its enum name.
 */
public class OperatorExtraFieldConf extends UniqueKey {
    private Conf<String> fieldId = Holders.simple((String) null);
    private Conf<String> type = Holders.simple((String) null);
    /**
     * The index starts at 0, and the id and type start at null until they are set.
     */
    private Conf<Integer> index = Holders.simple(0);

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    public String getType() {
        return type.get();
    }

    public void setType(String type) {
        this.type.set(type);
    }

    public int getIndex() {
        return index.get();
    }

    public void setIndex(int index) {
        this.index.set(index);
    }
}
