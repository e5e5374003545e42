/*
 * Holds two lists of BusinessTableBean, the tables and the error tables, both starting empty;
 * equality and hash compare them element by element.
 */
package com.solberix.burger.api.bean.configuration.search;

import com.solberix.burger.api.bean.configuration.table.BusinessTableBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Tables found by a search, and those of them that failed their check.
 */
public class TableSearchResultBean implements Serializable {

    private List<BusinessTableBean> tables = new ArrayList<>();
    /**
     * Kept apart from tables; nothing here requires its entries to appear in tables as well, or
     * keeps the two lists in step.
     */
    private List<BusinessTableBean> errorTables = new ArrayList<>();

    /**
     * Returns the live list, so callers can add results through it without calling setTables.
     */
    public List<BusinessTableBean> getTables() {
        return tables;
    }

    public void setTables(List<BusinessTableBean> tables) {
        this.tables = tables;
    }

    public List<BusinessTableBean> getErrorTables() {
        return errorTables;
    }

    public void setErrorTables(List<BusinessTableBean> errorTables) {
        this.errorTables = errorTables;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TableSearchResultBean that = (TableSearchResultBean) o;
        return Objects.equals(tables, that.tables)
                && Objects.equals(errorTables, that.errorTables);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tables, errorTables);
    }
}
