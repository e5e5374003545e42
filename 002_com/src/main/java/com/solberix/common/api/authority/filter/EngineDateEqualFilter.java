/*
 * Filter on one field with one Long datetime to compare against. The constructor stores both
 * arguments without checks, so null is possible for either. A visitor gets the concrete type
 * through accept; equals demands the same class plus equal source and datetime, and hashCode is
 * built from those two.
 */
package com.solberix.common.api.authority.filter;

import com.fr.stable.AssistUtils;

public class EngineDateEqualFilter implements EngineSingleFilter {

    private SingleFieldSource fieldSource;
    private Long datetime;

    public EngineDateEqualFilter(SingleFieldSource filterSource, Long datetime) {
        this.fieldSource = filterSource;
        this.datetime = datetime;
    }

    public Long getDatetime() {
        return datetime;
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
        return o instanceof EngineDateEqualFilter
                && AssistUtils.equals(this.fieldSource, ((EngineDateEqualFilter) o).fieldSource)
                && AssistUtils.equals(this.datetime, ((EngineDateEqualFilter) o).datetime);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.fieldSource, this.datetime);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    @Override
    public EngineDateEqualFilter clone() {
        // Gives the copy its own cloned source unless the source is null, and passes the datetime
        // through.
        return new EngineDateEqualFilter(null == this.fieldSource ? null : this.fieldSource.clone(), this.datetime);
    }
}
