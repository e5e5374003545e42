/*
 * Groups a target header, a list of child conditions and a CombinedCondition.Operator into one
 * node, so conditions can nest into a tree; a visitor reached through accept decides how the
 * children combine. Equality, hashing and toString each take the child list into account.
 */
package com.solberix.impl.bicriteria.bicondition.targets;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * Combines conditions on a target with AND or OR.
 */
public class BITargetCombinedCondition implements BICondition {
    private final BITarget header;
    /**
     * Held by reference and not copied; children may themselves be combined conditions, and adding
     * to the list afterwards changes this node's equality and hash.
     */
    private final List<BICondition> conditions;
    private final CombinedCondition.Operator operator;

    public BITargetCombinedCondition(BITarget header, List<BICondition> conditions, CombinedCondition.Operator operator) {
        this.header = header;
        this.conditions = conditions;
        this.operator = operator;
    }

    public BITarget getHeader() {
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
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BITargetCombinedCondition
                && AssistUtils.equals(header, ((BITargetCombinedCondition) o).header)
                && AssistUtils.equals(conditions, ((BITargetCombinedCondition) o).conditions)
                && AssistUtils.equals(operator, ((BITargetCombinedCondition) o).operator);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BITargetCombinedCondition", header, conditions, operator);
    }

    @Override
    public String toString() {
        // Each child's own toString is embedded, so nested conditions print as nested JSON-like
        // objects inside the list text.
        return "{\"BITargetCombinedCondition\":{" + "\"header\":" + header + ",\"conditions\":" + conditions + ",\"operator\":" + operator + "}}";
    }
}
