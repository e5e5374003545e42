/*
 * Groups several relation conditions under one AND or OR operator, so a condition tree can be
 * built whose leaves are compare or null conditions. The static and/or factories and the
 * constructor keep the given list as is, without copying it. Later edits to that list, or calls to
 * addCondition, therefore change this condition too. Visitors reach it through accept and walk the
 * children themselves, as RelationConditionHelper does.
 */
package com.solberix.api.criterion.entity.condition;

import com.fr.stable.AssistUtils;

import java.util.List;

/**
 * 组合条件
 * <p>
 * 使用and或者or方式组合多个Condition
 */
public class CombinedRelationCondition implements RelationCondition {

    /**
     * Child conditions in order; a child may itself be a combined condition, which is how nesting
     * is expressed.
     */
    private List<RelationCondition> conditions;
    private Operator operator;

    public static CombinedRelationCondition and(List<RelationCondition> conditions) {
        return new CombinedRelationCondition(conditions, Operator.AND);
    }

    public static CombinedRelationCondition or(List<RelationCondition> conditions) {
        return new CombinedRelationCondition(conditions, Operator.OR);
    }

    public CombinedRelationCondition(List<RelationCondition> conditions, Operator operator) {
        this.conditions = conditions;
        this.operator = operator;
    }

    public List<RelationCondition> getConditions() {
        return conditions;
    }

    public Operator getOperator() {
        return operator;
    }

    /**
     * Operator is package-private, so code outside this package tells AND from OR through isAnd
     * and isOr.
     */
    public boolean isAnd() {
        return this.operator == Operator.AND;
    }

    public boolean isOr() {
        return this.operator == Operator.OR;
    }

    /**
     * Appends to the same list the caller passed in. If that list does not support add, its
     * exception surfaces here.
     */
    public void addCondition(RelationCondition condition) {
        this.conditions.add(condition);
    }

    @Override
    public <T> T accept(RelationConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CombinedRelationCondition
                && AssistUtils.equals(this.conditions, ((CombinedRelationCondition) o).getConditions())
                && AssistUtils.equals(this.operator, ((CombinedRelationCondition) o).getOperator());
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{conditions, operator});
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"conditions\":")
                .append(conditions);
        sb.append(",\"operator\":")
                .append(operator);
        sb.append('}');
        return sb.toString();
    }

    enum Operator {
        AND("and"),
        OR("or");

        private String value;

        private Operator(String value) {
            this.value = value;
        }

        /**
         * Prints as {"value":"and"} or {"value":"or"}, which is what the enclosing toString shows
         * after "operator".
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"value\":\"")
                    .append(value).append('"');
            sb.append('}');
            return sb.toString();
        }
    }
}
