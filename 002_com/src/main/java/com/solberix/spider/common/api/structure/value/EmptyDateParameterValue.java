/*
 * Represents a date-typed parameter that holds no date. It gives an empty string, a null object
 * and isEmpty true. StaticDateParameterValue.create(Object) returns it when the input cannot
 * become a date.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.fr.stable.AssistUtils;

public class EmptyDateParameterValue implements ParameterValue {
    @Override
    public ParamType getParamType() {
        return ParamType.DATE;
    }

    @Override
    public String getStringValue() {
        return "";
    }

    @Override
    public Object getObjectValue() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Every instance equals every other instance, since the class holds no state.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EmptyDateParameterValue;
    }

    @Override
    public int hashCode() {
        // Hashing on the class gives all instances the same hash, which matches equals.
        return AssistUtils.hashCode(getClass());
    }

    @Override
    public <T> T accept(ParameterValueVisitor<T> valueVisitor) {
        return valueVisitor.visit(this);
    }
}
