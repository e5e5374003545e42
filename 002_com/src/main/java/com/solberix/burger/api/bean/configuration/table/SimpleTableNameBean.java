/*
 * Pairs a table's name with its transfer name. Equal pairs give equal hashes, so the bean can
 * serve as a set element or map key as long as neither field is changed while it is stored.
 */
package com.solberix.burger.api.bean.configuration.table;

import java.io.Serializable;
import java.util.Objects;

public class SimpleTableNameBean implements Serializable {

    private String name;
    private String transferName;

    /**
     * Both parameters are strings, so swapping them compiles silently. The factory writes the
     * fields directly and does no null or value checks.
     */
    public static SimpleTableNameBean create(String name, String transferName) {
        SimpleTableNameBean bean = new SimpleTableNameBean();
        bean.name = name;
        bean.transferName = transferName;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleTableNameBean that = (SimpleTableNameBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(transferName, that.transferName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, transferName);
    }
}
