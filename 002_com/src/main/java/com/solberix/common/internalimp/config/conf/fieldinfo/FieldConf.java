/*
 * Keeps one table field as a set of platform config holders, so each getter reads and each setter
 * writes through its own Conf rather than a plain field. Every holder starts at a default until
 * set: null for the id and name, 0 for the three ints and false for usable.
 */
package com.solberix.common.internalimp.config.conf.fieldinfo;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of one field of a table: id, name, engine type, SQL type (as type ints), usable
 * flag and field group type.
 */
public class FieldConf extends UniqueKey {
    private Conf<String> fieldId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Integer> sqlType = Holders.simple(0);
    private Conf<Boolean> usable = Holders.simple(false);
    private Conf<Integer> fieldGroupType = Holders.simple(0);

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    /**
     * Unboxes the stored Integer, which starts at 0; the setter takes a primitive int, so this
     * class never passes null into the holder.
     */
    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public int getSqlType() {
        return sqlType.get();
    }

    public void setSqlType(int sqlType) {
        this.sqlType.set(sqlType);
    }

    public boolean isUsable() {
        return usable.get();
    }

    public void setUsable(boolean usable) {
        this.usable.set(usable);
    }

    public int getFieldGroupType() {
        return fieldGroupType.get();
    }

    public void setFieldGroupType(int fieldGroupType) {
        this.fieldGroupType.set(fieldGroupType);
    }
}
