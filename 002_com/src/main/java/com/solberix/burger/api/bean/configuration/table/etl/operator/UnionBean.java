/*
 * Operator bean pairing a UnionBeanValue with a boolean valid flag. Its accept method routes
 * visitors to visit(UnionBean).
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanValue;
import java.util.Objects;

public class UnionBean extends AbstractOperatorBean {

    private UnionBeanValue value;
    /**
     * Starts as false until it is set, and it takes part in both equality and hashing.
     */
    private boolean valid;

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public UnionBeanValue getValue() {
        return value;
    }

    public void setValue(UnionBeanValue value) {
        this.value = value;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Beans match only when the superclass check passes, their values are equal and their valid
     * flags agree. Flipping valid alone therefore makes an otherwise identical bean unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        UnionBean that = (UnionBean) o;
        return Objects.equals(value, that.value)
                && valid == that.valid;
    }

    /**
     * Hashes the same three parts that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, valid);
    }
}
