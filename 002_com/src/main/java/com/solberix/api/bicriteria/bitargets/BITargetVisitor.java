/*
 * Declares one visit overload per concrete target class, so each target kind can hand itself to
 * its own branch and the visitor returns a T of its choosing. Adding a target kind means adding an
 * overload here, which every implementing visitor must then supply.
 */
package com.solberix.api.bicriteria.bitargets;

import com.solberix.impl.bicriteria.bitargets.BIMetricTarget;
import com.solberix.impl.bicriteria.bitargets.basic.BIBasicTarget;
import com.solberix.impl.bicriteria.bitargets.formula.BIFormulaTarget;
import com.solberix.impl.bicriteria.bitargets.tablecal.BITableCalMultiTarget;
import com.solberix.impl.bicriteria.bitargets.tablecal.BITableCalSingleTarget;

/**
 * One method per kind of target.
 */
public interface BITargetVisitor<T> {
    T visit(BIBasicTarget target);

    T visit(BIFormulaTarget target);

    T visit(BITableCalSingleTarget target);

    T visit(BITableCalMultiTarget target);

    T visit(BIMetricTarget target);
}
