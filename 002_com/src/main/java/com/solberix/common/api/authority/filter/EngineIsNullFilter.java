/*
 * Filter that holds only a field source, with no value to compare, so a visitor recognises it by
 * its class. Equals and hashCode look at the source alone, so two instances over equal sources are
 * interchangeable as map keys or set members.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineIsNullFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;

    public EngineIsNullFilter(SingleFieldSource fieldSource) {
        this.fieldSource = fieldSource;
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
        return o instanceof EngineIsNullFilter
                && AssistUtils.equals(this.fieldSource, ((EngineIsNullFilter) o).fieldSource);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineIsNullFilter clone() {
        // The copy receives a cloned source, or null when this one has none.
        return new EngineIsNullFilter(null == this.fieldSource ? null : this.fieldSource.clone());
    }
}
