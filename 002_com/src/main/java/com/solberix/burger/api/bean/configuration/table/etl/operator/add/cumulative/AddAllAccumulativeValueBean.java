/*
 * Added column kind 6, whose whole configuration is one CumulativeItemBean. Its accept method
 * routes visitors to visit(AddAllAccumulativeValueBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class AddAllAccumulativeValueBean extends AbstractAddNewColumnValueBean {

    private CumulativeItemBean value;

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public CumulativeItemBean getValue() {
        return value;
    }

    public void setValue(CumulativeItemBean value) {
        this.value = value;
    }

    /**
     * The base check has already ensured the same class and equal name, fieldId and text, so the
     * cast cannot fail. Comparing the CumulativeItemBean then separates a base item from a
     * GroupCumulativeItemBean, even when their origin, summary, rule and sort are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddAllAccumulativeValueBean that = (AddAllAccumulativeValueBean) o;
        return Objects.equals(value, that.value);
    }

    /**
     * Adds the item's hash to the shared fields' hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
