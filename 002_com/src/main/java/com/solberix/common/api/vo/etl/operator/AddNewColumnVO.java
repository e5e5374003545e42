/*
 * Wraps an AddNewColumnValueBean as an operator value object with the fixed type code 7 and
 * visitor dispatch. Equality, hashing and cloning all work on the single value field, so two
 * instances match exactly when their values match.
 */
package com.solberix.common.api.vo.etl.operator;

import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;
import com.solberix.common.api.vo.etl.OperatorVOVisitor;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.fr.stable.AssistUtils;

public class AddNewColumnVO implements OperatorVO {
    private AddNewColumnValueBean value;

    public AddNewColumnValueBean getValue() {
        return value;
    }

    public void setValue(AddNewColumnValueBean value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public <T> T accept(OperatorVOVisitor<T> visitor) {
        // Passing this picks the visitor's AddNewColumnVO overload at compile time.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddNewColumnVO
                && AssistUtils.equals(value, ((AddNewColumnVO) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }

    @Override
    public AddNewColumnVO clone() {
        AddNewColumnVO bean = new AddNewColumnVO();
        // The copy holds what BeanCloneUtils.cloneBean returns for value, not the original field
        // reference.
        bean.setValue(BeanCloneUtils.cloneBean(value));
        return bean;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
