/*
 * Holds one base column of an Excel table as five holders: id, name, integer type, a usable flag
 * and an integer group type. It has no conversion method; ExcelEntryInfoConf keeps a list of
 * these.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.excel;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a base field of an Excel table.
 */
public class BaseFieldConf extends UniqueKey {
    private Conf<String> fieldId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    /**
     * Type and group type default to 0 and usable to false, so a field stored with only id and
     * name reads back with those defaults.
     */
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Boolean> usable = Holders.simple(false);
    private Conf<Integer> groupType = Holders.simple(0);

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

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public boolean isUsable() {
        return usable.get();
    }

    public void setUsable(boolean usable) {
        this.usable.set(usable);
    }

    public int getGroupType() {
        return groupType.get();
    }

    public void setGroupType(int groupType) {
        this.groupType.set(groupType);
    }
}
