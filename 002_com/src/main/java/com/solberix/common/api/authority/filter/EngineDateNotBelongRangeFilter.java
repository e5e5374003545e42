/*
 * Filter on one field with a Long start and end that bound a datetime range. The constructor
 * accepts null for either bound and does not require start to be at or below end. A visitor
 * reaches it through accept and reads the bounds through the getters; all three fields take part
 * in equals and hashCode.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateNotBelongRangeFilter implements EngineSingleFilter {
    private SingleFieldSource fieldSource;
    private Long start;
    private Long end;

    public EngineDateNotBelongRangeFilter(SingleFieldSource filterSource, Long start, Long end) {
        this.fieldSource = filterSource;
        this.start = start;
        this.end = end;
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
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
        return o instanceof EngineDateNotBelongRangeFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateNotBelongRangeFilter) o).fieldSource)
                && AssistUtils.equals(this.start, ((EngineDateNotBelongRangeFilter) o).start)
                && AssistUtils.equals(this.end, ((EngineDateNotBelongRangeFilter) o).end);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.start, this.end);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineDateNotBelongRangeFilter clone() {
        // Clones the source when it is present; both Long bounds pass through unchanged because
        // they cannot change.
        return new EngineDateNotBelongRangeFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.start, this.end);
    }
}
