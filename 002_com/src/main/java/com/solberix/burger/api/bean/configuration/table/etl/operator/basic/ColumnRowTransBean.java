/*
 * Operator bean whose type is always 11 and which carries a ColumnRowTransValue describing a
 * column to row transformation. Visitor dispatch and equality follow the same pattern as the other
 * operator beans: the parent's state plus the carried value.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.trans.ColumnRowTransValue;
import java.util.Objects;

public class ColumnRowTransBean extends AbstractOperatorBean {

    private ColumnRowTransValue value;

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public ColumnRowTransValue getValue() {
        return value;
    }

    public void setValue(ColumnRowTransValue value) {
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
        ColumnRowTransBean that = (ColumnRowTransBean) o;
        // The cast relies on super.equals having rejected objects of other classes, and a null
        // value equals only another null value.
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
