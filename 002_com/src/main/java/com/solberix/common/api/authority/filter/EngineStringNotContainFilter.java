/*
 * Describes a "string does not contain a value" condition on one field, holding the field source
 * and the text to exclude. Visitors read it after accept dispatches to their matching overload.
 * Both fields decide equality and the hash code, and clone copies the source.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineStringNotContainFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private String value;

    public EngineStringNotContainFilter(SingleFieldSource fieldSource, String value) {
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
        // The single-field visitor receives this filter in visit(EngineStringNotContainFilter),
        // the overload chosen for this class.
        return visitor.visit(this);
    }

    @Override
    public EngineStringNotContainFilter clone() {
        // The excluded text is an immutable String, so only the field source needs its own copy,
        // and only when present.
        return new EngineStringNotContainFilter(null == fieldSource ? null : fieldSource.clone(), value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineStringNotContainFilter
                && AssistUtils.equals(fieldSource, ((EngineStringNotContainFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineStringNotContainFilter) o).value);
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
