package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import java.util.List;

public class GroupCumulativeItemBean extends CumulativeItemBean {

    private int ordered;
    private List<String> selects;

    public int getOrdered() {
        return ordered;
    }

    public void setOrdered(int ordered) {
        this.ordered = ordered;
    }

    public List<String> getSelects() {
        return selects;
    }

    public void setSelects(List<String> selects) {
        this.selects = selects;
    }
}
