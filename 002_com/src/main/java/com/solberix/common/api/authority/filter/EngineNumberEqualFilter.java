/*
 * Filter on one numeric field holding a single Double operand and the field source it applies to.
 * The constructor stores both arguments unchecked, so either may be null. A visitor gets the
 * concrete type through accept and reads the operand with getValue; equality and hashing use the
 * source and the value.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberEqualFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double value;

    public EngineNumberEqualFilter(SingleFieldSource fieldSource, Double value) {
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
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EngineNumberEqualFilter
                && AssistUtils.equals(this.fieldSource, ((EngineNumberEqualFilter) o).fieldSource)
                && AssistUtils.equals(this.value, ((EngineNumberEqualFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberEqualFilter clone() {
        // Clones the source when present and reuses the immutable Double operand.
        return new EngineNumberEqualFilter(null == this.fieldSource ? null : this.fieldSource.clone(), value);
    }
}
