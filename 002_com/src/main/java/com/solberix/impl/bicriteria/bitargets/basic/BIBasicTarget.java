/*
 * Holds an aggregate function applied to a projection, such as the sum of a field, as an immutable
 * value. Visitors reach it through accept; equality, hashing and the text form cover both the
 * projection and the function.
 */
package com.solberix.impl.bicriteria.bitargets.basic;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.fr.stable.AssistUtils;

/**
 * An aggregate function over a projection, e.g. the sum of a field.
 */
public class BIBasicTarget implements BITarget {
    /**
     * What gets aggregated, e.g. a field of the table.
     */
    private final Projection projection;
    private final BasicAggregateFunction function;

    public BIBasicTarget(Projection projection, BasicAggregateFunction function) {
        this.projection = projection;
        this.function = function;
    }

    public Projection getProjection() {
        return projection;
    }

    public BasicAggregateFunction getFunction() {
        return function;
    }

    @Override
    public <T> T accept(BITargetVisitor<T> visitor) {
        // Goes to the visitor's overload for a basic target; unlike the metric, formula and
        // table-calculation targets, this one rests on a projection rather than on another target.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIBasicTarget
                && AssistUtils.equals(projection, ((BIBasicTarget) o).projection)
                && AssistUtils.equals(function, ((BIBasicTarget) o).function);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIBasicTarget", projection, function);
    }

    @Override
    public String toString() {
        return "{\"BIBasicTarget\":{" + "\"projection\":" + projection + ",\"function\":" + function + "}}";
    }
}
