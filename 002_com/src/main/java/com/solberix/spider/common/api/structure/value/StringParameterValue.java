/*
 * Represents a string-typed parameter that wraps text unchanged. The string form and the object
 * form are the same reference, and a null value counts as empty.
 */
package com.solberix.spider.common.api.structure.value;

import com.solberix.spider.common.api.structure.variable.parameter.ParamType;
import com.solberix.utils.StringUtils;
import com.fr.stable.AssistUtils;

public class StringParameterValue implements ParameterValue {

    private String value;

    private StringParameterValue(String value) {
        this.value = value;
    }

    /**
     * Keeps the given text as is, including null. ParamValueTranslateVisitor wraps strategy output
     * through this factory.
     */
    public static StringParameterValue create(String value) {
        return new StringParameterValue(value);
    }

    /**
     * Produces a value whose isEmpty is true and whose getters return null.
     */
    public static StringParameterValue createEmpty() {
        return new StringParameterValue(null);
    }

    public String getValue() {
        return value;
    }

    @Override
    public ParamType getParamType() {
        return ParamType.STRING;
    }

    @Override
    public String getStringValue() {
        return value;
    }

    @Override
    public Object getObjectValue() {
        return value;
    }

    /**
     * Delegates emptiness to StringUtils, so the null value from createEmpty reports empty.
     */
    @Override
    public boolean isEmpty() {
        return StringUtils.isEmpty(value);
    }

    @Override
    public <T> T accept(ParameterValueVisitor<T> valueVisitor) {
        return valueVisitor.visit(this);
    }

    /**
     * Equality depends only on the wrapped text.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof StringParameterValue
                && AssistUtils.equals(value, ((StringParameterValue) o).value);
    }

    /**
     * Hashes the same single field that equals compares.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value);
    }
}
