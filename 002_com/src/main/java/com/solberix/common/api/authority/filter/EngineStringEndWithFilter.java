/*
 * Describes a "string ends with a value" condition on one field, holding the field source and the
 * suffix text. Nothing here checks the suffix; a visitor obtains it after dispatch. The source and
 * the suffix both take part in equality, hashing and cloning.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringEndWithFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private String value;

    public EngineStringEndWithFilter(SingleFieldSource fieldSource, String value) {
        this.fieldSource = fieldSource;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // Overload resolution sends this call to visit(EngineStringEndWithFilter) on the
        // single-field visitor.
        return visitor.visit(this);
    }

    @Override
    public EngineStringEndWithFilter clone() {
        // The clone gets a separate field source when one exists and shares the immutable suffix
        // string.
        return new EngineStringEndWithFilter(null == fieldSource ? null : fieldSource.clone(), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringEndWithFilter
                && AssistUtils.equals(fieldSource, ((EngineStringEndWithFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineStringEndWithFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

}
