/*
 * Wraps one TimeDiffValueItem as an add-column value whose type is always 3, and lets a visitor
 * handle it as this concrete class. Its equality and hash add the wrapped item to the parent's.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.timediff;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class TimeDiffValueBean extends AbstractAddNewColumnValueBean {

    private TimeDiffValueItem value;

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public TimeDiffValueItem getValue() {
        return value;
    }

    public void setValue(TimeDiffValueItem value) {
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
        // The cast assumes super.equals has already returned false for other classes. A null value
        // on both sides counts as equal.
        TimeDiffValueBean that = (TimeDiffValueBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
