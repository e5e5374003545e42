/*
 * Describes one field taking part in a relation: its id, name, transferName, a numeric type and
 * size, and enable and usable flags. Instances come from the static create factory, which sets all
 * seven fields on a fresh bean, or from the implicit no-argument constructor followed by setters.
 * Equality and hash cover all seven fields.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.Objects;

public class SimpleRelateFieldBean implements Serializable {

    private String id;
    private String name;
    private String transferName;
    /**
     * Stored and compared as a plain int; this class gives no meaning to its values and checks no
     * range.
     */
    private int type;
    private int size;
    /**
     * enable and usable are independent booleans; neither create nor either setter touches the
     * other, so any of the four combinations can be held.
     */
    private boolean enable;
    private boolean usable;

    /**
     * Writes the fields directly on a new bean, bypassing the setters, so all seven values are set
     * in one call; arguments are kept as given, with no check on type or size and no null check on
     * the strings.
     */
    public static SimpleRelateFieldBean create(String id, String name, String transferName, int type, int size, boolean enable, boolean usable) {
        SimpleRelateFieldBean bean = new SimpleRelateFieldBean();
        bean.id = id;
        bean.name = name;
        bean.transferName = transferName;
        bean.type = type;
        bean.size = size;
        bean.enable = enable;
        bean.usable = usable;
        return bean;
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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
        SimpleRelateFieldBean that = (SimpleRelateFieldBean) o;
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && type == that.type
                && size == that.size
                && enable == that.enable
                && usable == that.usable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, transferName, type, size, enable, usable);
    }
}
