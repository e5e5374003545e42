/*
 * Operator bean holding a list of SortBeanItem entries and routing visitors to visit(SortBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.sort.SortBeanItem;
import java.util.List;
import java.util.Objects;

public class SortBean extends AbstractOperatorBean {

    private List<SortBeanItem> value;

    /**
     * Returns the constant 9 regardless of the list's contents.
     */
    @Override
    public int getType() {
        return 9;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public List<SortBeanItem> getValue() {
        return value;
    }

    public void setValue(List<SortBeanItem> value) {
        this.value = value;
    }

    /**
     * Two beans are equal only when the superclass check passes and both lists hold equal items in
     * the same order. A null list equals only another null list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        SortBean that = (SortBean) o;
        return Objects.equals(value, that.value);
    }

    /**
     * Combines the same parts that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
