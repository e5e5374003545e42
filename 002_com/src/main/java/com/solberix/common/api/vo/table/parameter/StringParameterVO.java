/*
 * String parameter VO with type code 16, which is 1 << 4 as the class comment shows.
 */
package com.solberix.common.api.vo.table.parameter;

import com.fr.stable.AssistUtils;

/**
 * STRING(1 << 4, "string"),
 */
public class StringParameterVO extends AbstractParameterVO<String> {
    @Override
    public int getType() {
        return 16;
    }

    @Override
    public <T> T accept(ParameterVOVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StringParameterVO && super.equals(obj);
    }

    /**
     * Wrapping super.hashCode keeps the hash in step with equals, which defers to the parent after
     * the type check.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{super.hashCode()});
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Copies name and value into a new StringParameterVO. The declared return type is ParameterVO,
     * so callers that need the subclass must cast.
     */
    @Override
    public ParameterVO clone() {
        StringParameterVO clone = new StringParameterVO();
        clone.setName(getName());
        clone.setValue(getValue());
        return clone;
    }
}
