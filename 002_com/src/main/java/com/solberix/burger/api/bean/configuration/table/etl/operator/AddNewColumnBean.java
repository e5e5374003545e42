/*
 * Represents the add-new-column step, carrying one value bean and reporting type 7, the same
 * number OperatorBean maps to this class for JSON.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;
import java.util.Objects;

public class AddNewColumnBean extends AbstractOperatorBean {

    private AddNewColumnValueBean value;

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        // Calls the visit overload for this class. The overload is chosen at compile time from the
        // static type of this, so each subclass needs its own accept.
        return visitor.visit(this);
    }

    public AddNewColumnValueBean getValue() {
        return value;
    }

    public void setValue(AddNewColumnValueBean value) {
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
        AddNewColumnBean that = (AddNewColumnBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
