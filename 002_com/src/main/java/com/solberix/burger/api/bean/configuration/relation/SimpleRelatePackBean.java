/*
 * Pairs a package name with a list of SimpleRelateTableBean entries, built through the static
 * create factory; equality and hash use both the name and the table list, compared element by
 * element.
 */
package com.solberix.burger.api.bean.configuration.relation;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A package and the tables of it shown in the relation view.
 */
public class SimpleRelatePackBean implements Serializable {

    private String name;
    /**
     * Has no initial value, so getTables returns null until create or setTables supplies a list.
     */
    private List<SimpleRelateTableBean> tables;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through this bean; a null list is stored as null.
     */
    public static SimpleRelatePackBean create(String name, List<SimpleRelateTableBean> tables) {
        SimpleRelatePackBean bean = new SimpleRelatePackBean();
        bean.name = name;
        bean.tables = tables;
        return bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SimpleRelateTableBean> getTables() {
        return tables;
    }

    public void setTables(List<SimpleRelateTableBean> tables) {
        this.tables = tables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SimpleRelatePackBean that = (SimpleRelatePackBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(tables, that.tables);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, tables);
    }
}
