/*
 * Has the same shape as CompareRelationCondition, but each side is a DisaggregateFormulaProjection
 * rather than a Field. Each side of the comparison is therefore a formula projection tied to a
 * table. Visitors get it through its own visit overload, separate from plain field comparisons,
 * and can then call acceptCompare to handle the operator. Equality, hashing and toString cover
 * both projections, both tables and the comparator.
 */
package com.solberix.api.criterion.entity.condition;

import com.solberix.api.criterion.Table;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.projection.disaggregate.DisaggregateFormulaProjection;
import com.fr.stable.AssistUtils;

public class FormulaCompareRelationCondition implements RelationCondition {
    /**
     * The projections keep the leftField and rightField names used by the plain field variant.
     * getLeftField and getRightField return projections, not Field objects.
     */
    private DisaggregateFormulaProjection leftField;
    private Table leftTable;
    private DisaggregateFormulaProjection rightField;
    private Table rightTable;
    /**
     * Uses the shared RelationComparator; only the seven constants handled in acceptCompare can be
     * dispatched.
     */
    private RelationComparator comparator;

    public FormulaCompareRelationCondition(DisaggregateFormulaProjection leftField, Table leftTable, DisaggregateFormulaProjection rightField, Table rightTable, RelationComparator comparator) {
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

    public DisaggregateFormulaProjection getLeftField() {
        return leftField;
    }

    public DisaggregateFormulaProjection getRightField() {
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
     * Maps the comparator onto the matching RelationCompareVisitor callback and returns that
     * callback's value unchanged; for example, LESS_OR_EQUALS calls visitLessOrEqual. Other
     * constants throw UnsupportedEngineException, and a null comparator fails in the switch with
     * NullPointerException.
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

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{leftField, leftTable, rightField, rightTable, comparator});

    }

    /**
     * Matches only another FormulaCompareRelationCondition. Because the instanceof check names
     * this class, it never equals a CompareRelationCondition with the same tables and comparator.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof FormulaCompareRelationCondition
                && AssistUtils.equals(this.leftField, ((FormulaCompareRelationCondition) o).getLeftField())
                && AssistUtils.equals(this.leftTable, ((FormulaCompareRelationCondition) o).getLeftTable())
                && AssistUtils.equals(this.rightField, ((FormulaCompareRelationCondition) o).getRightField())
                && AssistUtils.equals(this.rightTable, ((FormulaCompareRelationCondition) o).getRightTable())
                && AssistUtils.equals(this.comparator, ((FormulaCompareRelationCondition) o).getComparator());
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
