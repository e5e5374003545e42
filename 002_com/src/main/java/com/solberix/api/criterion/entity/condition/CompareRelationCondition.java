/*
 * Compares a field read from one table with a field read from another, for example a left key
 * equal to a right key. The comparator is kept as data. Dispatch happens in two steps: accept
 * first routes the condition to the visitor's compare branch, and that branch may then call
 * acceptCompare to pick one of seven comparison callbacks. Equality, hashing and toString all
 * cover the five fields, so two conditions are equal only when both fields, both tables and the
 * comparator match.
 */
package com.solberix.api.criterion.entity.condition;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.exception.UnsupportedEngineException;
import com.fr.stable.AssistUtils;

public class CompareRelationCondition implements RelationCondition {
    /**
     * Left and right each pair a field with the table it is read from. RelationConditionHelper
     * reads these tables to decide which side each table is on.
     */
    private Field leftField;
    private Table leftTable;
    private Field rightField;
    private Table rightTable;
    private RelationComparator comparator;

    public CompareRelationCondition(Field leftField, Table leftTable, Field rightField, Table rightTable, RelationComparator comparator) {
        this.leftField = leftField;
        this.leftTable = leftTable;
        this.rightField = rightField;
        this.rightTable = rightTable;
        this.comparator = comparator;
    }

    public Table getLeftTable() {
        return leftTable;
    }

    public Table getRightTable() {
        return rightTable;
    }

    public Field getLeftField() {
        return leftField;
    }

    public Field getRightField() {
        return rightField;
    }

    public RelationComparator getComparator() {
        return comparator;
    }

    @Override
    public <T> T accept(RelationConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Turns the comparator into a call to the matching visitor method, so callers need no switch
     * of their own; for example, GREATER leads to visitGreater. Any other comparator constant
     * throws UnsupportedEngineException. A null comparator fails with NullPointerException as soon
     * as the switch reads it.
     */
    public <T> T acceptCompare(RelationCompareVisitor<T> visitor) {
        switch (comparator) {
            case EQUALS:
                return visitor.visitEquals();
            case NOT_EQUALS:
                return visitor.visitNotEquals();
            case EQUALS_WITH_NULL:
                return visitor.visitEqualsWithNull();
            case GREATER:
                return visitor.visitGreater();
            case GREATER_OR_EQUALS:
                return visitor.visitGreaterOrEqual();
            case LESS:
                return visitor.visitLess();
            case LESS_OR_EQUALS:
                return visitor.visitLessOrEqual();
            default:
                throw new UnsupportedEngineException("CompareRelationCondition " + comparator.toString());
        }
    }

    /**
     * Built from the same five fields that equals checks, so conditions that are equal hash alike.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{leftField, leftTable, rightField, rightTable, comparator});

    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompareRelationCondition
                && AssistUtils.equals(this.leftField, ((CompareRelationCondition) o).getLeftField())
                && AssistUtils.equals(this.leftTable, ((CompareRelationCondition) o).getLeftTable())
                && AssistUtils.equals(this.rightField, ((CompareRelationCondition) o).getRightField())
                && AssistUtils.equals(this.rightTable, ((CompareRelationCondition) o).getRightTable())
                && AssistUtils.equals(this.comparator, ((CompareRelationCondition) o).getComparator());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"leftField\":")
                .append(leftField);
        sb.append("\"leftTable\":")
                .append(leftTable);
        sb.append("\"rightField\":")
                .append(rightField);
        sb.append("\"rightTable\":")
                .append(rightTable);
        sb.append(",\"comparator\":")
                .append(comparator);
        sb.append('}');
        return sb.toString();
    }
}
