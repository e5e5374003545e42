/*
 * Value object that groups several conditions on one dimension under one operator, AND or OR per
 * the class comment. Because the children are BIConditions, a child may itself be a combined
 * condition, so groups can nest into a tree.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * Combines conditions on a dimension with AND or OR.
 */
public class BIDimensionCombinedCondition implements BICondition {
    private final BIDimension header;
    /**
     * Kept as the very list passed in, neither copied nor wrapped, so changes the caller makes
     * later show through getConditions, equals and hashCode.
     */
    private final List<BICondition> conditions;
    private final CombinedCondition.Operator operator;

    public BIDimensionCombinedCondition(BIDimension header, List<BICondition> conditions, CombinedCondition.Operator operator) {
        this.header = header;
        this.conditions = conditions;
        this.operator = operator;
    }

    public BIDimension getHeader() {
        return header;
    }

    public List<BICondition> getConditions() {
        return conditions;
    }

    public CombinedCondition.Operator getOperator() {
        return operator;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Only the group itself is visited here; the child conditions are not, so the visitor
        // decides whether and how to descend into them.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIDimensionCombinedCondition
                && AssistUtils.equals(header, ((BIDimensionCombinedCondition) o).header)
                && AssistUtils.equals(conditions, ((BIDimensionCombinedCondition) o).conditions)
                && AssistUtils.equals(operator, ((BIDimensionCombinedCondition) o).operator);
    }

    @Override
    public int hashCode() {
        // Both the conditions list and the operator feed the hash, so the same children under AND
        // and under OR hash from different inputs.
        return AssistUtils.hashCode("BIDimensionCombinedCondition", header, conditions, operator);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionCombinedCondition\":{" + "\"header\":" + header + ",\"conditions\":" + conditions + ",\"operator\":" + operator + "}}";
    }
}
