/*
 * Describes one output column of a union, held in UnionBeanValue.result; by that class's
 * description, column i takes its values from index i of each table's basis list.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.union;

import java.io.Serializable;
import java.util.Objects;

public class UnionBeanResult implements Serializable {

    private String name;
    private String transferName;
    /**
     * Integer type code of the column; 0 on a new instance.
     */
    private int type;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnionBeanResult that = (UnionBeanResult) o;
        // Equal only when name, transferName and type all match.
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields, consistent with equals.
        return Objects.hash(name, transferName, type);
    }
}
