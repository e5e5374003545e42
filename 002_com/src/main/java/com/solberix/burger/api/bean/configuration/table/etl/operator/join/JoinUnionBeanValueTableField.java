/*
 * One field of a JoinUnionBeanValueTable, with the same id, name, transferName, type, enable and
 * usable properties as FineBusinessField but no size or group type.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.join;

import java.io.Serializable;
import java.util.Objects;

public class JoinUnionBeanValueTableField implements Serializable {

    private String id;
    private String name;
    private String transferName;
    private int type;
    /**
     * Both flags start false on a new instance, unlike the four-argument FineBusinessField
     * constructor, which sets them true, so a field built without these setters reads as disabled
     * and unusable.
     */
    private boolean enable;
    private boolean usable;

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

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JoinUnionBeanValueTableField that = (JoinUnionBeanValueTableField) o;
        // Equality covers all six properties, so the same field with enable toggled counts as a
        // different element when two field lists are compared.
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && type == that.type
                && enable == that.enable
                && usable == that.usable;
    }

    @Override
    public int hashCode() {
        // Uses the same six properties as equals, keeping hash and equality consistent.
        return Objects.hash(id, name, transferName, type, enable, usable);
    }
}
