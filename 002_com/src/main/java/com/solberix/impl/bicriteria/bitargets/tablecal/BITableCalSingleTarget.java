/*
 * Holds a table calculation, such as a running sum or a rank, over the values of one target as an
 * immutable value. Unlike the multi-target form it reads no further targets. Visitors reach it
 * through accept; equality, hashing and the text form cover the target and the function.
 */
package com.solberix.impl.bicriteria.bitargets.tablecal;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.solberix.base.impl.function.TableCalAggFunction;
import com.fr.stable.AssistUtils;

/**
 * A table calculation (running sum, rank, ...) over the values of one target.
 */
public class BITableCalSingleTarget implements BITarget {
    /**
     * The target whose computed values the table calculation runs over.
     */
    private final BITarget gistTarget;
    private final TableCalAggFunction function;

    public BITableCalSingleTarget(BITarget gistTarget, TableCalAggFunction function) {
        this.gistTarget = gistTarget;
        this.function = function;
    }

    public BITarget getGistTarget() {
        return gistTarget;
    }

    public TableCalAggFunction getFunction() {
        return function;
    }

    @Override
    public <T> T accept(BITargetVisitor<T> visitor) {
        // Dispatches to the visitor's overload for this class, kept separate from the multi-target
        // overload.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITableCalSingleTarget
                && AssistUtils.equals(gistTarget, ((BITableCalSingleTarget) o).gistTarget)
                && AssistUtils.equals(function, ((BITableCalSingleTarget) o).function);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITableCalSingleTarget", gistTarget, function);
    }

    @Override
    public String toString() {
        return "{\"BITableCalSingleTarget\":{" + "\"gistTarget\":" + gistTarget + ",\"function\":" + function + "}}";
    }
}
