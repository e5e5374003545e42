/*
 * Represents the filter step, holding a list of filter beans and reporting type 5, the number
 * OperatorBean uses to pick this class from JSON.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.foundation.api.bean.filter.FilterBean;
import java.util.List;
import java.util.Objects;

public class FilterOperatorBean extends AbstractOperatorBean {

    /**
     * Compared with List.equals, so the same filters in another order make two steps unequal.
     */
    private List<FilterBean> value;

    @Override
    public int getType() {
        // Changing this constant without the annotation in OperatorBean breaks the JSON round
        // trip.
        return 5;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public List<FilterBean> getValue() {
        return value;
    }

    public void setValue(List<FilterBean> value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        FilterOperatorBean that = (FilterOperatorBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
