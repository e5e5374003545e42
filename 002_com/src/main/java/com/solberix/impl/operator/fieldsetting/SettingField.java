/*
 * Describes one column of a field-setting step as an immutable value: the source column name, the
 * new name, the type and the keep flag, all set once in the constructor. Equality and hash code
 * use all four fields, so two settings differing only in the flag are not equal.
 */
package com.solberix.impl.operator.fieldsetting;

import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

import java.io.Serializable;

/**
 * The setting of one column in a field-setting step: the column it reads, the name it gets, its type
 * and whether it is kept.
 */
public class SettingField implements Serializable {
    private final String originName;
    private final String name;
    private final Type type;
    /**
     * When false the column is not kept, yet its names and type are still stored and still count
     * in equality.
     */
    private final boolean used;

    public SettingField(String originName, String name, Type type, boolean used) {
        this.originName = originName;
        this.name = name;
        this.type = type;
        this.used = used;
    }

    public String getOriginName() {
        return originName;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public boolean isUsed() {
        return used;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SettingField
                && AssistUtils.equals(originName, ((SettingField) o).originName)
                && AssistUtils.equals(name, ((SettingField) o).name)
                && AssistUtils.equals(type, ((SettingField) o).type)
                && used == ((SettingField) o).used;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(originName, name, type, used);
    }
}
