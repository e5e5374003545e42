/*
 * Operator value object with the fixed type code 10 that carries its settings in a
 * CirculateTwoFieldValueVO. Equality and hashing delegate to that one value field.
 */
package com.solberix.common.api.vo.etl.operator.basic;

import com.solberix.common.api.vo.etl.OperatorVOVisitor;
import com.solberix.common.api.vo.etl.operator.OperatorVO;
import com.fr.stable.AssistUtils;

public class CirculateOneFieldVO implements OperatorVO {
    private CirculateTwoFieldValueVO value;

    @Override
    public int getType() {
        return 10;
    }

    public CirculateTwoFieldValueVO getValue() {
        return value;
    }

    public void setValue(CirculateTwoFieldValueVO value) {
        this.value = value;
    }

    @Override
    public <T> T accept(OperatorVOVisitor<T> visitor) {
        // Each operator class needs its own accept so that the visit overload for its exact type
        // is chosen.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CirculateOneFieldVO
                && AssistUtils.equals(value, ((CirculateOneFieldVO) o).value);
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
