package com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank;

import java.util.List;

/**
 * Ranks descending within the groups the selects fields form.
 */
public class GroupDscRankColumnItem extends AddFieldRankColumnItem {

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
