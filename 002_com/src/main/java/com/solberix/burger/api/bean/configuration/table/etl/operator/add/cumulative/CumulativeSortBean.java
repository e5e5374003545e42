package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import java.io.Serializable;
import java.util.List;

/**
 * The order rows are accumulated in.
 */
public class CumulativeSortBean implements Serializable {

    private List<CumulativeSortItemBean> selects;

    public List<CumulativeSortItemBean> getSelects() {
        return selects;
    }

    public void setSelects(List<CumulativeSortItemBean> selects) {
        this.selects = selects;
    }
}
