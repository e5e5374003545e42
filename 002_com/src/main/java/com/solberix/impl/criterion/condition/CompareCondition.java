/*
 * Compares one projection with a single operand value under a comparator, as a leaf of the
 * condition tree. Visitors reach it through the accept overloads. acceptCompare then lets a
 * CompareVisitor branch on the comparator, which is how NewConditionVisitor rebuilds it over a new
 * projection with the same comparator and value.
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

public class CompareCondition implements FieldCondition {

    private Projection projection;
    private Comparator comparator;
    private Object value;

    public CompareCondition(Projection projection, Comparator comparator, Object value) {
        this.projection = projection;
        this.comparator = comparator;
        this.value = value;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public Comparator getComparator() {
        return comparator;
    }

    /**
     * Passed unchanged to NewCompareConditionVisitor when the condition is rebuilt; no conversion
     * happens here.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Equality needs the same projection, comparator and value; hashCode draws on the same three
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CompareCondition
                && AssistUtils.equals(projection, ((CompareCondition) o).projection)
                && AssistUtils.equals(comparator, ((CompareCondition) o).comparator)
                && AssistUtils.equals(value, ((CompareCondition) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, comparator, value);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Calls exactly one CompareVisitor method per comparator, covering the six ordering
     * comparators plus the begin, end and contains forms and their negations. For example, GREATER
     * with value 5 passed to a NewCompareConditionVisitor calls visitGreater, which returns
     * BaseRestrictions.gt(projection, 5). A comparator outside these twelve throws
     * UnsupportedCriteriaException, and a null comparator throws NullPointerException at the
     * switch.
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
            case BEGIN_WITH:
                return visitor.visitBeginWith();
            case END_WITH:
                return visitor.visitEndWith();
            case CONTAINS:
                return visitor.visitContains();
            case NOT_BEGIN_WITH:
                return visitor.visitNotBeginWith();
            case NOT_END_WITH:
                return visitor.visitNotEndWith();
            case NOT_CONTAINS:
                return visitor.visitNotContains();
            default:
                throw new UnsupportedCriteriaException("CompareCondition "+comparator.toString());
        }
    }

    /**
     * Writes a JSON-like string whose projection and value are appended with their own toString,
     * unquoted.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append(",\"comparator\":").append(comparator);
        sb.append(",\"value\":").append(value);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
