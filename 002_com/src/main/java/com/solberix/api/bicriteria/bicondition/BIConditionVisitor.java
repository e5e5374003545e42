/*
 * Declares one visit overload per concrete condition class: twenty on dimensions and ten on
 * targets. BICondition.accept takes such a visitor and returns its T. Any implementation of this
 * interface must handle all thirty classes, so a kind added here fails to compile in every visitor
 * until that visitor handles it.
 */
package com.solberix.api.bicriteria.bicondition;

import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBeyondAvgCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCombinedCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCompareCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionCompareTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFalseCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFormulaCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTrueCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionUnderAvgCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetBottomCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetCombinedCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetCompareCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetFalseCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNotBetweenCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNullCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetTopCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetTrueCondition;

/**
 * One method per kind of dashboard condition.
 */
public interface BIConditionVisitor<T> {
    T visit(BIDimensionBetweenCondition condition);

    T visit(BIDimensionNotBetweenCondition condition);

    /**
     * Receives the conditions that BIRestrictions.beyondAvg(dimension, target, close) builds.
     */
    T visit(BIDimensionBeyondAvgCondition condition);

    /**
     * Receives the conditions that BIRestrictions.underAvg(dimension, target, close) builds.
     */
    T visit(BIDimensionUnderAvgCondition condition);

    T visit(BIDimensionCombinedCondition condition);

    T visit(BIDimensionCompareCondition condition);

    T visit(BIDimensionCompareTargetCondition condition);

    /**
     * Receives the conditions that BIRestrictions.formula builds: a dimension, a formula string,
     * and targets keyed by name.
     */
    T visit(BIDimensionFormulaCondition condition);

    /**
     * Receives the conditions that BIRestrictions.in(dimension, values) builds; the values list
     * reaches it unchanged.
     */
    T visit(BIDimensionInCondition condition);

    /**
     * Receives the conditions that BIRestrictions.notIn(dimension, values) builds.
     */
    T visit(BIDimensionNotInCondition condition);

    /**
     * Receives the conditions that the one-argument BIRestrictions.isNull(dimension) builds.
     */
    T visit(BIDimensionNullCondition condition);

    /**
     * Receives the conditions that the one-argument BIRestrictions.isNotNull(dimension) builds.
     */
    T visit(BIDimensionNotNullCondition condition);

    /**
     * Receives the conditions that the two-argument BIRestrictions.isNull(dimension, target)
     * builds.
     */
    T visit(BIDimensionTargetNullCondition condition);

    /**
     * Receives the conditions that the two-argument BIRestrictions.isNotNull(dimension, target)
     * builds.
     */
    T visit(BIDimensionTargetNotNullCondition condition);

    /**
     * Receives the conditions that BIRestrictions.top(dimension, n) builds, with n as a long.
     */
    T visit(BIDimensionTopCondition condition);

    /**
     * Receives the conditions that BIRestrictions.bottom(dimension, n) builds.
     */
    T visit(BIDimensionBottomCondition condition);

    /**
     * Receives the conditions that the three-argument BIRestrictions.top(dimension, target, n)
     * builds.
     */
    T visit(BIDimensionTopTargetCondition condition);

    /**
     * Receives the conditions that the three-argument BIRestrictions.bottom(dimension, target, n)
     * builds.
     */
    T visit(BIDimensionBottomTargetCondition condition);

    /**
     * Receives the conditions that BIRestrictions.isTrue(dimension) builds.
     */
    T visit(BIDimensionTrueCondition condition);

    /**
     * Receives the conditions that BIRestrictions.isFalse(dimension) builds.
     */
    T visit(BIDimensionFalseCondition condition);

    T visit(BITargetBetweenCondition condition);

    T visit(BITargetNotBetweenCondition condition);

    T visit(BITargetCombinedCondition condition);

    T visit(BITargetCompareCondition condition);

    /**
     * Receives the conditions that BIRestrictions.isNull(target) builds.
     */
    T visit(BITargetNullCondition condition);

    /**
     * Receives the conditions that BIRestrictions.isNotNull(target) builds.
     */
    T visit(BITargetNotNullCondition condition);

    T visit(BITargetTopCondition condition);

    T visit(BITargetBottomCondition condition);

    T visit(BITargetTrueCondition condition);

    T visit(BITargetFalseCondition condition);
}
