/*
 * Filter on one numeric field bounded by a min and a max Double, each paired with a boolean flag,
 * closeMin or closeMax. The bounds are objects, so either may be null, and the constructor checks
 * nothing, including the order of min and max. A visitor reads all four values through the getters
 * after accept dispatches to it. All five fields must match for equals, and hashCode is built from
 * the same five.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberBelongRangeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double min;
    private Double max;
    private boolean closeMin = false;
    private boolean closeMax = false;

    public EngineNumberBelongRangeFilter(SingleFieldSource fieldSource, Double min, Double max, boolean closeMin, boolean closeMax) {
        this.fieldSource = fieldSource;
        this.min = min;
        this.max = max;
        this.closeMin = closeMin;
        this.closeMax = closeMax;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    public boolean isCloseMin() {
        return closeMin;
    }

    public boolean isCloseMax() {
        return closeMax;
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
        // Checks the two boolean flags first, then the source and both bounds; all five must match
        // for instances to be equal.
        return o instanceof EngineNumberBelongRangeFilter &&
                AssistUtils.equals(this.closeMin, ((EngineNumberBelongRangeFilter) o).closeMin) &&
                AssistUtils.equals(this.closeMax, ((EngineNumberBelongRangeFilter) o).closeMax) &&
                AssistUtils.equals(this.fieldSource, ((EngineNumberBelongRangeFilter) o).fieldSource) &&
                AssistUtils.equals(this.min, ((EngineNumberBelongRangeFilter) o).min) &&
                AssistUtils.equals(this.max, ((EngineNumberBelongRangeFilter) o).max);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.min, this.max, this.closeMin, this.closeMax);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberBelongRangeFilter clone() {
        // Clones the field source and passes the bounds and flags through unchanged, since Double
        // values and booleans cannot be altered.
        return new EngineNumberBelongRangeFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.min, this.max, this.closeMin, this.closeMax);
    }
}
