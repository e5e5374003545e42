/*
 * Wraps one target with a further aggregate function, so targets can nest, e.g. an average taken
 * over a sum; the inner target may be any kind of target, this one included. It is immutable,
 * reached through accept, and equal to another wrapper of an equal target and function.
 */
package com.solberix.impl.bicriteria.bitargets;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.solberix.api.criterion.projection.aggregate.BasicAggregateFunction;
import com.fr.stable.AssistUtils;

/**
 * A target aggregated once more by a function, e.g. the average of a sum.
 */
public class BIMetricTarget implements BITarget {
    /**
     * The target whose values the second function aggregates again.
     */
    private final BITarget biTarget;
    private final BasicAggregateFunction function;

    public BIMetricTarget(BITarget biTarget, BasicAggregateFunction function) {
        this.biTarget = biTarget;
        this.function = function;
    }

    public BITarget getBiTarget() {
        return biTarget;
    }

    public BasicAggregateFunction getFunction() {
        return function;
    }

    @Override
    public <T> T accept(BITargetVisitor<T> visitor) {
        // The visitor receives the whole wrapper and decides itself how to read the inner target
        // and apply the outer function.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIMetricTarget
                && AssistUtils.equals(biTarget, ((BIMetricTarget) o).biTarget)
                && AssistUtils.equals(function, ((BIMetricTarget) o).function);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIMetricTarget", biTarget, function);
    }

    @Override
    public String toString() {
        return "{\"BIMetricTarget\":{" + "\"biTarget\":" + biTarget + ",\"function\":" + function + "}}";
    }
}
