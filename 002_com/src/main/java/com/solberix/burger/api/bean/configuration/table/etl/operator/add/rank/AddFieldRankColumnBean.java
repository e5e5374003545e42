/*
 * Added column kind 4, whose whole configuration is an AddFieldRankColumnItem. Its accept method
 * routes visitors to visit(AddFieldRankColumnBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.rank;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class AddFieldRankColumnBean extends AbstractAddNewColumnValueBean {

    private AddFieldRankColumnItem value;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public <T> T accept(AddNewColumnValueBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public AddFieldRankColumnItem getValue() {
        return value;
    }

    public void setValue(AddFieldRankColumnItem value) {
        this.value = value;
    }

    /**
     * Once the base check confirms the same class and shared fields, the rank items are compared.
     * A plain item and a group item never match because the item's equals checks the runtime
     * class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddFieldRankColumnBean that = (AddFieldRankColumnBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines the shared fields with the rank item's hash.
        return Objects.hash(super.hashCode(), value);
    }
}
