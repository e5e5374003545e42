/*
 * Holds the list of CumulativeSortItemBean keys as it is, with no copying or validation.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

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

    /**
     * Lists compare element by element in order, so keys a, b differ from b, a. A null list also
     * differs from an empty one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CumulativeSortBean that = (CumulativeSortBean) o;
        return Objects.equals(selects, that.selects);
    }

    @Override
    public int hashCode() {
        // Derived from the list alone, which matches equals.
        return Objects.hash(selects);
    }
}
