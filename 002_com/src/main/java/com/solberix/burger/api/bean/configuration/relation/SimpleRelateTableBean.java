/*
 * Describes one table in a relation view by name, transferName, a numeric type and an available
 * flag. It is built by the static create factory, which sets all four fields on a new instance.
 * Equality and hash compare all four, so a difference in availability alone makes two otherwise
 * identical tables unequal.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.Objects;

public class SimpleRelateTableBean implements Serializable {

    private String name;
    private String transferName;
    private int type;
    private boolean available;

    /**
     * Writes the fields directly on a fresh bean; values pass through unchecked, so null names and
     * any int type are kept as given.
     */
    public static SimpleRelateTableBean create(String name, String transferName, int type, boolean available) {
        SimpleRelateTableBean bean = new SimpleRelateTableBean();
        bean.name = name;
        bean.transferName = transferName;
        bean.type = type;
        bean.available = available;
        return bean;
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

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelateTableBean that = (SimpleRelateTableBean) o;
        // Because of the getClass check above, only exact SimpleRelateTableBean instances can
        // match; the two name strings are compared null-safely.
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && type == that.type
                && available == that.available;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, transferName, type, available);
    }
}
