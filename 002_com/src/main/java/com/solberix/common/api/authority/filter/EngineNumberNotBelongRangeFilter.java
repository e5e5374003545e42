/*
 * Describes a numeric "not within range" condition on one field as plain data: a field source, a
 * lower and an upper Double bound, and one closed flag for each bound. The class does not evaluate
 * anything itself. A visitor reaches it through accept and reads the getters to decide how to
 * apply it. equals, hashCode and clone all cover the same five fields, so two filters on equal
 * sources with equal bounds and flags compare equal.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineNumberNotBelongRangeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Double min;
    private Double max;
    /**
     * The false defaults never last, because the only constructor always overwrites both flags
     * with its arguments.
     */
    private boolean closeMin = false;
    private boolean closeMax = false;

    public EngineNumberNotBelongRangeFilter(SingleFieldSource fieldSource, Double min, Double max, boolean closeMin, boolean closeMax) {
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
        return o instanceof EngineNumberNotBelongRangeFilter
                && AssistUtils.equals(closeMin, ((EngineNumberNotBelongRangeFilter) o).closeMin)
                && AssistUtils.equals(closeMax, ((EngineNumberNotBelongRangeFilter) o).closeMax)
                && AssistUtils.equals(fieldSource, ((EngineNumberNotBelongRangeFilter) o).fieldSource)
                && AssistUtils.equals(min, ((EngineNumberNotBelongRangeFilter) o).min)
                && AssistUtils.equals(max, ((EngineNumberNotBelongRangeFilter) o).max);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(fieldSource, min, max, closeMin, closeMax);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineNumberNotBelongRangeFilter clone() {
        // Clones the field source when it is present and keeps null otherwise. The Double bounds
        // are shared, which is harmless because Double is immutable.
        return new EngineNumberNotBelongRangeFilter((null == fieldSource ? null : fieldSource.clone()), min, max, closeMin, closeMax);
    }

}
