/*
 * Describes a "number not equal to a value" condition on a single field, holding only the field
 * source and the Double to compare against. Visitors read both through getters after accept
 * dispatches to their matching overload. Equality, hash code and clone cover these two fields.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberNotEqualFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double value;

    public EngineNumberNotEqualFilter(SingleFieldSource fieldSource, Double value) {
        this.fieldSource = fieldSource;
        this.value = value;
    }

    public Double getValue() {
        return value;
    }

    @Override
    public SingleFieldSource getFieldSource() {
        return fieldSource;
    }

    @Override
    public <T> T accept(EngineSingleFilterVisitor<T> visitor) {
        // Uses static overload resolution, so the call reaches visit(EngineNumberNotEqualFilter)
        // rather than a more general method.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineNumberNotEqualFilter
                && AssistUtils.equals(fieldSource, ((EngineNumberNotEqualFilter) o).fieldSource)
                && AssistUtils.equals(value, ((EngineNumberNotEqualFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberNotEqualFilter clone() {
        // Only the field source is copied; the Double value is shared, which is harmless because
        // Double is immutable.
        return new EngineNumberNotEqualFilter((null == fieldSource ? null : fieldSource.clone()), value);

    }

}
