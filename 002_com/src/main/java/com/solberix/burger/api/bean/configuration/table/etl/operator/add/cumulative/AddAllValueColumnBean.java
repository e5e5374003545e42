/*
 * Added column kind 5, pairing a CumulativeItemBean with a valid flag. Unlike kind 6, the flag
 * makes this kind carry one more piece of state.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AbstractAddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBeanVisitor;
import java.util.Objects;

public class AddAllValueColumnBean extends AbstractAddNewColumnValueBean {

    private CumulativeItemBean value;
    /**
     * Defaults to false, and it is part of both equals and hashCode.
     */
    private boolean valid;

    @Override
    public int getType() {
        return 5;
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

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * After the base class check, the beans must have equal items and the same valid flag. Two
     * kind 5 columns identical except for valid are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        AddAllValueColumnBean that = (AddAllValueColumnBean) o;
        return Objects.equals(value, that.value)
                && valid == that.valid;
    }

    /**
     * Includes valid so that hashing matches equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, valid);
    }
}
