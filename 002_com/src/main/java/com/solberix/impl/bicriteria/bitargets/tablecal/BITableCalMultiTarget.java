/*
 * Holds a table calculation over a gist target together with a list of further targets the
 * calculation reads. The gist target and function are fixed at construction; the list starts empty
 * and is set afterwards. Equality, hashing and the text form use the gist target and function
 * only, so the list does not tell two such targets apart.
 */
package com.solberix.impl.bicriteria.bitargets.tablecal;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.solberix.base.impl.function.TableCalAggFunction;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A table calculation over one target that also reads a list of further targets.
 */
public class BITableCalMultiTarget implements BITarget {
    private final BITarget gistTarget;
    private final TableCalAggFunction function;
    /**
     * Never null: it starts empty and the setter turns null into a new empty list.
     */
    private List<BITarget> targetList = new ArrayList<BITarget>();

    public BITableCalMultiTarget(BITarget gistTarget, TableCalAggFunction function) {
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
        return visitor.visit(this);
    }

    public List<BITarget> getTargetList() {
        // The live list, not a copy; adding to it changes this target.
        return targetList;
    }

    public void setTargetList(List<BITarget> targetList) {
        // Stores the given list itself, or a fresh empty list for null.
        this.targetList = targetList == null ? new ArrayList<BITarget>() : targetList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITableCalMultiTarget
                && AssistUtils.equals(gistTarget, ((BITableCalMultiTarget) o).gistTarget)
                && AssistUtils.equals(function, ((BITableCalMultiTarget) o).function);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITableCalMultiTarget", gistTarget, function);
    }

    @Override
    public String toString() {
        return "{\"BITableCalMultiTarget\":{" + "\"gistTarget\":" + gistTarget + ",\"function\":" + function + "}}";
    }
}
