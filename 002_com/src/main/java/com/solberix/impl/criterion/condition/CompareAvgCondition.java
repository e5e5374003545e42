/*
 * Pairs one projection with a comparator and no operand value, as a leaf of the condition tree.
 * Visitors dispatch on it through the accept overloads, and acceptCompare turns the comparator
 * into a call on a CompareVisitor.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.condition.Comparator;
import com.solberix.api.criterion.condition.CompareVisitor;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.exception.UnsupportedCriteriaException;
import com.fr.stable.AssistUtils;

public class CompareAvgCondition implements FieldCondition {
    private Projection projection;
    private Comparator comparator;


    public CompareAvgCondition(Projection projection, Comparator comparator) {
        this.projection = projection;
        this.comparator = comparator;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * NewConditionVisitor passes this comparator unchanged to BaseRestrictions.compareAvg when it
     * rebuilds the condition over a new projection.
     */
    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Equality and hashCode both use the projection and comparator only.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CompareAvgCondition
                && AssistUtils.equals(projection, ((CompareAvgCondition) o).projection)
                && AssistUtils.equals(comparator, ((CompareAvgCondition) o).comparator);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, comparator);
    }


    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Maps the comparator onto one CompareVisitor callback, so a caller can branch on it without
     * its own switch. Only the six ordering and equality comparators are accepted: BEGIN_WITH,
     * CONTAINS and any other constant reach the default branch and throw
     * UnsupportedCriteriaException naming the comparator. A null comparator fails in the switch
     * itself with NullPointerException before any branch runs.
     */
    public <T> T acceptCompare(CompareVisitor<T> visitor) {
        switch (comparator) {
            case EQUALS:
                return visitor.visitEquals();
            case NOT_EQUALS:
                return visitor.visitNotEquals();
            case GREATER:
                return visitor.visitGreater();
            case GREATER_OR_EQUALS:
                return visitor.visitGreaterOrEqual();
            case LESS:
                return visitor.visitLess();
            case LESS_OR_EQUALS:
                return visitor.visitLessOrEqual();
            default:
                throw new UnsupportedCriteriaException("CompareAvgCondition "+comparator.toString());
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append(",\"comparator\":").append(comparator);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
