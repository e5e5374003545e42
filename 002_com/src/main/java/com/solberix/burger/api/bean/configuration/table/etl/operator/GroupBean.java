/*
 * Represents the group step with a single group value bean and reports type 4, matching the
 * subtype name OperatorBean gives this class.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.group.GroupValueBean;
import java.util.Objects;

public class GroupBean extends AbstractOperatorBean {

    private GroupValueBean value;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public GroupValueBean getValue() {
        return value;
    }

    public void setValue(GroupValueBean value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // After super.equals the classes match exactly, so the cast cannot throw and only the
        // group value is left to compare.
        if (!super.equals(o)) {
            return false;
        }
        GroupBean that = (GroupBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
