/*
 * Wraps one GetFieldTimeValueItem as an add-column value whose type is always 2, and hands itself
 * to a visitor by its concrete class. Equality and hashing extend the parent's result with the
 * wrapped item, which may be null.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.time;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class GetFieldTimeValueBean extends AbstractAddNewColumnValueBean {

    private GetFieldTimeValueItem value;

    @Override
    public int getType() {
        // The type is fixed by the class and does not depend on the wrapped item.
        return 2;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public GetFieldTimeValueItem getValue() {
        return value;
    }

    public void setValue(GetFieldTimeValueItem value) {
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
        GetFieldTimeValueBean that = (GetFieldTimeValueBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
