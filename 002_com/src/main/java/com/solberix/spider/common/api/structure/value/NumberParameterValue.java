/*
 * Represents a number-typed parameter that keeps its number as raw text and never parses it. The
 * string form and the object form are the same String, and a null value counts as empty.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.solberix.utils.StringUtils;
import com.fr.stable.AssistUtils;

public class NumberParameterValue implements ParameterValue {
    private String value;

    private NumberParameterValue(String value) {
        this.value = value;
    }

    public static NumberParameterValue create(String value) {
        return new NumberParameterValue(value);
    }

    /**
     * Produces a value whose isEmpty is true and whose getters return null.
     */
    public static NumberParameterValue createEmpty() {
        return new NumberParameterValue(null);
    }

    public String getValue() {
        return value;
    }

    @Override
    public ParamType getParamType() {
        return ParamType.NUMBER;
    }

    @Override
    public String getStringValue() {
        return value;
    }

    /**
     * Returns the String itself, not a Number, so consumers that need numeric semantics must parse
     * it themselves.
     */
    @Override
    public Object getObjectValue() {
        return value;
    }

    @Override
    public boolean isEmpty() {
        return StringUtils.isEmpty(value);
    }

    @Override
    public <T> T accept(ParameterValueVisitor<T> valueVisitor) {
        return valueVisitor.visit(this);
    }

    /**
     * Compares the text, so "1" and "1.0" are different values here.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NumberParameterValue
                && AssistUtils.equals(value, ((NumberParameterValue) o).value);
    }

    /**
     * Hashes the same single field that equals compares.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }
}
