package com.solberix.burger.api.bean.configuration.table.etl.operator.sort;

/**
 * Sorts by a field; sortType is the order code.
 */
public class SortBeanItem {

    private String id;
    private int sortType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
