/*
 * Wraps the list of tables one report uses into a single serializable bean, built by create or
 * through the setter.
 */
package com.solberix.burger.api.response.dashboard;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The tables a report uses.
 */
public class ReportBusinessTableBeanResponseBean implements Serializable {

    private List<DashboardTableInfoResponseBean> tables;

    /**
     * Keeps the given list itself, so null or an empty list is stored as it is.
     */
    public static ReportBusinessTableBeanResponseBean create(List<DashboardTableInfoResponseBean> tables) {
        ReportBusinessTableBeanResponseBean bean = new ReportBusinessTableBeanResponseBean();
        bean.tables = tables;
        return bean;
    }

    public List<DashboardTableInfoResponseBean> getTables() {
        return tables;
    }

    public void setTables(List<DashboardTableInfoResponseBean> tables) {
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
        ReportBusinessTableBeanResponseBean that = (ReportBusinessTableBeanResponseBean) o;
        return Objects.equals(tables, that.tables);
    }

    /**
     * With a null list the hash is 31, from one null element hashed by Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tables);
    }
}
