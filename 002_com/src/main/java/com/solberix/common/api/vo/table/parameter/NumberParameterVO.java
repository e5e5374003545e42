/*
 * Number parameter VO that keeps its value as a String and reports type code 32.
 */
package com.solberix.common.api.vo.table.parameter;

import com.fr.stable.AssistUtils;

/**
 *  数字型参数
 */
public class NumberParameterVO extends AbstractParameterVO<String> {

    @Override
    public int getType() {
        return 32;
    }

    @Override
    public <T> T accept(ParameterVOVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NumberParameterVO && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{super.hashCode()});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Copies name and value into a new instance. The value is a String, so sharing the reference
     * still yields an independent copy.
     */
    @Override
    public ParameterVO clone() {
        NumberParameterVO clone = new NumberParameterVO();
        clone.setName(getName());
        clone.setValue(getValue());
        return clone;
    }
}
