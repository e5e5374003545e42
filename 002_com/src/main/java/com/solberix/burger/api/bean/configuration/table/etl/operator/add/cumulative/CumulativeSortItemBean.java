package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import java.io.Serializable;

public class CumulativeSortItemBean implements Serializable {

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
