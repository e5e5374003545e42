/*
 * Holds the description of one field of a business table, with constructors for a short form and a
 * full form, value equality over all eight properties, and a short text form.
 */
package com.solberix.burger.api.bean.configuration.table.field;

import com.fr.stable.AssistUtils;
import java.io.Serializable;

/**
 * A field of a business table. id is the fine field id (table name and field name), type the type
 * code: 16 text, 32 number, 48 date.
 */
public class FineBusinessField implements Serializable {

    private String id;
    private String name;
    private int type;
    private int size;
    private boolean usable;
    private boolean enable;
    private String transferName;
    /**
     * Integer code, 0 unless set by the full constructor or its setter.
     */
    private int fieldGroupType;

    /**
     * Leaves every property at its default: null strings, 0 numbers and both flags false.
     */
    public FineBusinessField() {
    }

    /**
     * Sets the two flags true and leaves size and fieldGroupType at 0, so for example new
     * FineBusinessField("t.f", "f", 16, "F") is usable and enabled with size 0.
     */
    public FineBusinessField(String id, String name, int type, String transferName) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.transferName = transferName;
        this.usable = true;
        this.enable = true;
    }

    /**
     * Copies each argument as given, with no checks.
     */
    public FineBusinessField(String id, String name, int type, int size, boolean usable, boolean enable, String transferName, int fieldGroupType) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.size = size;
        this.usable = usable;
        this.enable = enable;
        this.transferName = transferName;
        this.fieldGroupType = fieldGroupType;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance can equal a plain instance, and null gives
        // false.
        if (!(o instanceof FineBusinessField)) {
            return false;
        }
        FineBusinessField that = (FineBusinessField) o;
        return type == that.type && size == that.size && usable == that.usable && enable == that.enable
                && fieldGroupType == that.fieldGroupType && AssistUtils.equals(id, that.id)
                && AssistUtils.equals(name, that.name) && AssistUtils.equals(transferName, that.transferName);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight properties that equals compares.
        return AssistUtils.hashCode(id, name, type, size, usable, enable, transferName, fieldGroupType);
    }

    @Override
    public String toString() {
        // Shows only id, name and type, so two unequal fields can print the same text, for example
        // when they differ only in size or flags.
        return "FineBusinessField{id='" + id + "', name='" + name + "', type=" + type + '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getFieldGroupType() {
        return fieldGroupType;
    }

    public void setFieldGroupType(int fieldGroupType) {
        this.fieldGroupType = fieldGroupType;
    }
}
