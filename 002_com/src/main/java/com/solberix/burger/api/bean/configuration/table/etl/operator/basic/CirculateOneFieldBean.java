/*
 * Operator bean whose type is always 10 and which carries a CirculateTwoFieldValue with the tree
 * settings. A visitor is dispatched on this concrete class, and equality and hashing extend the
 * parent's result with the carried value.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AbstractOperatorBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBeanVisitor;
import com.solberix.burger.api.bean.configuration.table.etl.operator.basic.circulate.CirculateTwoFieldValue;
import java.util.Objects;

public class CirculateOneFieldBean extends AbstractOperatorBean {

    private CirculateTwoFieldValue value;

    @Override
    public int getType() {
        // The number is constant for the class, so every instance reports 10 whatever value it
        // holds.
        return 10;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public CirculateTwoFieldValue getValue() {
        return value;
    }

    public void setValue(CirculateTwoFieldValue value) {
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
        CirculateOneFieldBean that = (CirculateOneFieldBean) o;
        // Objects.equals treats two null values as equal, so two beans with no value set compare
        // by their parent state alone.
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value);
    }
}
