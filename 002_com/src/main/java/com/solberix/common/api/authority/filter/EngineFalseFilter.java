/*
 * Filter that holds only a field source and no value to compare, so a visitor tells it apart by
 * its type alone. Equality and hashing depend on the source alone, so any two instances with equal
 * sources compare equal.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineFalseFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;

    public EngineFalseFilter(SingleFieldSource fieldSource) {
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
        return o instanceof EngineFalseFilter
                && AssistUtils.equals(this.fieldSource, ((EngineFalseFilter) o).fieldSource);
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
    public EngineFalseFilter clone() {
        // Clones the source when present; a null source yields a copy whose source is also null.
        return new EngineFalseFilter(null == this.fieldSource ? null : this.fieldSource.clone());
    }
}
