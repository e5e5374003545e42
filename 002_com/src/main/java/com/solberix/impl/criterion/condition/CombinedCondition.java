/*
 * Groups a list of conditions under AND or OR so conditions can nest into trees; visitors reach it
 * through accept and take its children from getConditions. The and and or factories fix the
 * operator, while the constructor takes any operator it is given.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Combines several conditions with AND or OR.
 */
public class CombinedCondition implements Condition {

    /**
     * Never null after construction: a null list becomes a new empty one. A list passed in is kept
     * itself, not copied.
     */
    private List<Condition> conditions;
    private Operator operator;

    public static CombinedCondition and(List<Condition> conditions) {
        return new CombinedCondition(conditions, Operator.AND);
    }

    public static CombinedCondition or(List<Condition> conditions) {
        return new CombinedCondition(conditions, Operator.OR);
    }

    public CombinedCondition(List<Condition> conditions, Operator operator) {
        this.conditions = conditions == null ? new ArrayList<Condition>() : conditions;
        // A null operator is kept as is, and then isAnd and isOr both give false.
        this.operator = operator;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public Operator getOperator() {
        return operator;
    }

    public boolean isAnd() {
        return operator == Operator.AND;
    }

    public boolean isOr() {
        return operator == Operator.OR;
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CombinedCondition
                && AssistUtils.equals(conditions, ((CombinedCondition) o).conditions)
                && AssistUtils.equals(operator, ((CombinedCondition) o).operator);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(conditions, operator);
    }

    @Override
    public String toString() {
        // Gives {"conditions":...,"operator":"AND"}: the list prints by its own toString, and the
        // operator by the enum's name, not its lower-case value.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"conditions\":").append(conditions);
        sb.append(",\"operator\":\"").append(operator).append('"');
        sb.append('}');
        return sb.toString();
    }

    public enum Operator {
        AND("and"),
        OR("or");

        /**
         * Lower-case text of the operator, e.g. and for AND; toString of the condition does not
         * use it.
         */
        private final String value;

        Operator(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
