/*
 * Represents the join step with one join value bean and reports type 2, the subtype name
 * OperatorBean maps to this class.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinBeanValue;
import java.util.Objects;

public class JoinBean extends AbstractOperatorBean {

    private JoinBeanValue value;

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public <T> T accept(OperatorBeanVisitor<T> visitor) {
        // Dispatches to the visitor's JoinBean overload, letting callers handle each step kind
        // without instanceof checks.
        return visitor.visit(this);
    }

    public JoinBeanValue getValue() {
        return value;
    }

    public void setValue(JoinBeanValue value) {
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
        JoinBean that = (JoinBean) o;
        return Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Mixes the shared operator hash with the join value, in step with equals.
        return Objects.hash(super.hashCode(), value);
    }
}
