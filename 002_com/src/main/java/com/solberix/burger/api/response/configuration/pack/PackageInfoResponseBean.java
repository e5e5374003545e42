/*
 * Packs a package's name, its table list and a list of unusable tables into one response object,
 * built in one step by create or field by field with setters. Equality and hashing cover all
 * three, comparing the table lists in order through each element's equals.
 */
package com.solberix.burger.api.response.configuration.pack;

import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A package's name with its tables, and the tables of it that cannot be used.
 */
public class PackageInfoResponseBean implements Serializable {

    private String name;
    private List<BusinessTableBean> tables;
    private List<BusinessTableBean> unavailableTables;

    /**
     * Stores both lists by reference without copying or null checks, so later changes the caller
     * makes to them show in the bean; nothing checks that unavailableTables is a subset of tables.
     */
    public static PackageInfoResponseBean create(String name, List<BusinessTableBean> tables, List<BusinessTableBean> unavailableTables) {
        PackageInfoResponseBean bean = new PackageInfoResponseBean();
        bean.name = name;
        bean.tables = tables;
        bean.unavailableTables = unavailableTables;
        return bean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BusinessTableBean> getTables() {
        return tables;
    }

    public void setTables(List<BusinessTableBean> tables) {
        this.tables = tables;
    }

    public List<BusinessTableBean> getUnavailableTables() {
        return unavailableTables;
    }

    public void setUnavailableTables(List<BusinessTableBean> unavailableTables) {
        this.unavailableTables = unavailableTables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PackageInfoResponseBean that = (PackageInfoResponseBean) o;
        return Objects.equals(name, that.name)
                && Objects.equals(tables, that.tables)
                && Objects.equals(unavailableTables, that.unavailableTables);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, tables, unavailableTables);
    }
}
