/*
 * Filter on one numeric field compared against a single Double threshold, with a close flag
 * carried alongside. The threshold may be null and is not checked. A visitor reaches it through
 * accept and reads value and isClose. Equality needs the flag, the source and the value to match,
 * with the cheap boolean compared first, and hashing combines the same three.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberLargeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double value;
    private boolean close;

    public EngineNumberLargeFilter(SingleFieldSource fieldSource, Double value, boolean close) {
        this.fieldSource = fieldSource;
        this.value = value;
        this.close = close;
    }

    public Double getValue() {
        return value;
    }

    public boolean isClose() {
        return close;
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
        return o instanceof EngineNumberLargeFilter
                && AssistUtils.equals(this.close, ((EngineNumberLargeFilter) o).close)
                && AssistUtils.equals(this.fieldSource, ((EngineNumberLargeFilter) o).fieldSource)
                && AssistUtils.equals(this.value, ((EngineNumberLargeFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.value, this.close);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberLargeFilter clone() {
        // Keeps value and close as they are and calls clone on the source unless it is null.
        return new EngineNumberLargeFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.value, this.close);
    }
}
