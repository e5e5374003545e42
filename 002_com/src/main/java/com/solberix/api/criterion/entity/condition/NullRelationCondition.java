/*
 * Ties one field to a table plus a flag telling whether that table sits on the left side.
 * RelationConditionHelper counts the table as a left table when the flag is true and as the right
 * table otherwise. The pair is read by getTable, isLeft, equals and toString, so those calls
 * require a non-null pair.
 */
package com.solberix.api.criterion.entity.condition;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.base.tuple.Pair;
import com.fr.stable.AssistUtils;

public class NullRelationCondition implements RelationCondition{
    private Field field;
    private Pair<Table,Boolean> tablePair;

    public NullRelationCondition(Field field, Pair<Table, Boolean> tablePair) {
        this.field = field;
        this.tablePair = tablePair;
    }

    public Table getTable() {
        return tablePair.getFirst();
    }

    /**
     * Unboxes the pair's Boolean, so a null second element throws NullPointerException here.
     */
    public boolean isLeft() {
        return tablePair.getSecond();
    }

    public Pair<Table, Boolean> getTablePair() {
        return tablePair;
    }

    public Field getField() {
        return field;
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(new Object[]{field, tablePair});
    }

    /**
     * Compares the pair's two parts one by one rather than comparing the pair object itself.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NullRelationCondition
                && AssistUtils.equals(this.field, ((NullRelationCondition) o).getField())
                && AssistUtils.equals(this.tablePair.getFirst(), ((NullRelationCondition) o).getTable())
                && AssistUtils.equals(this.tablePair.getSecond(), ((NullRelationCondition) o).isLeft());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"field\":")
                .append(field);
        sb.append("\"table\":")
                .append(tablePair.getFirst());
        sb.append("\"isLeft\":")
                .append(tablePair.getSecond());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public <T> T accept(RelationConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
