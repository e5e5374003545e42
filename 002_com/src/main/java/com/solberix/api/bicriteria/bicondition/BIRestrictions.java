/*
 * Static factories that wrap their arguments in a concrete condition or order class and return it
 * as BICondition or BIOrder. None of them checks its arguments; only customOrder changes one,
 * turning a null value list into an empty list. Overloads are told apart by argument types and
 * count: a dimension alone, a dimension with a target, or a target alone. For example,
 * isNull(dimension), isNull(dimension, target) and isNull(target) build three different classes. A
 * bare null argument to isNull or isNotNull matches both one-argument overloads and does not
 * compile without a cast.
 */
package com.solberix.api.bicriteria.bicondition;

import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.biorders.BIOrder;
import com.solberix.api.bicriteria.biorders.BITargetOrder;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.criterion.order.OrderType;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBeyondAvgCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionBottomTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFalseCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionFormulaCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotInCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTargetNullCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTopTargetCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionTrueCondition;
import com.solberix.impl.bicriteria.bicondition.dimensions.BIDimensionUnderAvgCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNotNullCondition;
import com.solberix.impl.bicriteria.bicondition.targets.BITargetNullCondition;
import com.solberix.impl.bicriteria.biorders.BIDimensionCustomOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionOrder;
import com.solberix.impl.bicriteria.biorders.BIDimensionTargetOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the conditions and orders of dashboard queries.
 */
public class BIRestrictions {

    /**
     * Takes only the dimension and the direction; the three-argument overload also takes a target.
     */
    public static BIOrder order(BIDimension dimension, OrderType type) {
        return new BIDimensionOrder(dimension, type);
    }

    /**
     * Builds BITargetOrder from the api package, while the other orders made here come from the
     * impl package.
     */
    public static BIOrder order(BITarget target, OrderType type) {
        return new BITargetOrder(target, type);
    }

    /**
     * Sorts the values of the dimension by the target computed for each of them.
     */
    public static BIOrder order(BIDimension dimension, BITarget target, OrderType type) {
        return new BIDimensionTargetOrder(dimension, target, type);
    }

    public static BIOrder customOrder(BIDimension dimension, List<Object> customValues) {
        // A null list becomes a new empty ArrayList, so the order never receives null for its
        // values; a non-null list is passed on as is, without a copy.
        return new BIDimensionCustomOrder(dimension, customValues == null ? new ArrayList<Object>() : customValues);
    }

    /**
     * beyondAvg and underAvg take the same arguments and differ only in the condition class they
     * build; close is forwarded unchanged.
     */
    public static BICondition beyondAvg(BIDimension dimension, BITarget target, boolean close) {
        return new BIDimensionBeyondAvgCondition(dimension, target, close);
    }

    public static BICondition underAvg(BIDimension dimension, BITarget target, boolean close) {
        return new BIDimensionUnderAvgCondition(dimension, target, close);
    }

    /**
     * Neither the formula string nor paras is parsed, copied or checked here; both reach the
     * condition exactly as given.
     */
    public static BICondition formula(BIDimension dimension, String formula, Map<String, BITarget> paras) {
        return new BIDimensionFormulaCondition(dimension, formula, paras);
    }

    /**
     * The values list is forwarded as is, so a null or empty list reaches the condition unchanged;
     * notIn does the same.
     */
    public static BICondition in(BIDimension dimension, List<Object> values) {
        return new BIDimensionInCondition(dimension, values);
    }

    public static BICondition notIn(BIDimension dimension, List<Object> values) {
        return new BIDimensionNotInCondition(dimension, values);
    }

    public static BICondition isNull(BIDimension dimension) {
        return new BIDimensionNullCondition(dimension);
    }

    public static BICondition isNotNull(BIDimension dimension) {
        return new BIDimensionNotNullCondition(dimension);
    }

    /**
     * The dimension values whose target is null.
     */
    public static BICondition isNull(BIDimension dimension, BITarget target) {
        return new BIDimensionTargetNullCondition(dimension, target);
    }

    public static BICondition isNotNull(BIDimension dimension, BITarget target) {
        return new BIDimensionTargetNotNullCondition(dimension, target);
    }

    public static BICondition isNull(BITarget target) {
        return new BITargetNullCondition(target);
    }

    public static BICondition isNotNull(BITarget target) {
        return new BITargetNotNullCondition(target);
    }

    /**
     * n is a long and is not checked, so zero or a negative count reaches the condition as given;
     * bottom follows the same rule.
     */
    public static BICondition top(BIDimension dimension, long n) {
        return new BIDimensionTopCondition(dimension, n);
    }

    public static BICondition bottom(BIDimension dimension, long n) {
        return new BIDimensionBottomCondition(dimension, n);
    }

    /**
     * Same count rule as top(dimension, n), with a target added, and a different condition class
     * is built.
     */
    public static BICondition top(BIDimension dimension, BITarget target, long n) {
        return new BIDimensionTopTargetCondition(dimension, target, n);
    }

    public static BICondition bottom(BIDimension dimension, BITarget target, long n) {
        return new BIDimensionBottomTargetCondition(dimension, target, n);
    }

    /**
     * isTrue and isFalse take only the dimension and build separate condition classes.
     */
    public static BICondition isTrue(BIDimension dimension) {
        return new BIDimensionTrueCondition(dimension);
    }

    public static BICondition isFalse(BIDimension dimension) {
        return new BIDimensionFalseCondition(dimension);
    }
}
