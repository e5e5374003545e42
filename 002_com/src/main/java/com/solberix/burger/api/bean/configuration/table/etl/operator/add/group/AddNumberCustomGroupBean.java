/*
 * Added column kind 8, carrying a NumberCustomGroupValueBean for its ranges. Its accept method
 * routes visitors to visit(AddNumberCustomGroupBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.group;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class AddNumberCustomGroupBean extends AbstractAddNewColumnValueBean {

    private NumberCustomGroupValueBean value;

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public NumberCustomGroupValueBean getValue() {
        return value;
    }

    public void setValue(NumberCustomGroupValueBean value) {
        this.value = value;
    }

    /**
     * After the base class and shared field check, both beans need equal range settings. That
     * includes the range nodes being in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddNumberCustomGroupBean that = (AddNumberCustomGroupBean) o;
        return Objects.equals(value, that.value);
    }

    /**
     * Combines the shared fields with the range settings, as equals does.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
