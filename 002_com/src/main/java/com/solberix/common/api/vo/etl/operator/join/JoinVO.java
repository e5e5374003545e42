/*
 * Operator value object with the fixed type code 2 that wraps a JoinBeanValue. Equality and
 * hashing depend only on that value.
 */
package com.solberix.common.api.vo.etl.operator.join;

import com.solberix.common.api.vo.etl.OperatorVOVisitor;
import com.solberix.common.api.vo.etl.operator.OperatorVO;
import com.fr.stable.AssistUtils;

public class JoinVO implements OperatorVO {

    private JoinBeanValue value;

    @Override
    public int getType() {
        return 2;
    }

    public JoinBeanValue getValue() {
        return value;
    }

    public void setValue(JoinBeanValue value) {
        this.value = value;
    }

    @Override
    public <T> T accept(OperatorVOVisitor<T> visitor) {
        // Calling visit on this picks the JoinVO overload, so a subclass would need its own accept
        // to reach a different one.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JoinVO &&
                AssistUtils.equals(value, ((JoinVO) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
