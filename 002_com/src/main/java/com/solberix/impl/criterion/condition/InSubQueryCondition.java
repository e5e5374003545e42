/*
 * Pairs one projection with a Table as a subquery leaf of the condition tree. Besides the
 * condition, single-condition and field-condition visitors, it also accepts a
 * SubQueryConditionVisitor, the overload that lets a visitor give subquery conditions their own
 * handling.
 */
package com.solberix.impl.criterion.condition;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.condition.SubQueryCondition;
import com.solberix.api.criterion.condition.SubQueryConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.fr.stable.AssistUtils;

public class InSubQueryCondition implements SubQueryCondition {

    private Projection projection;
    private Table table;

    public InSubQueryCondition(Projection projection, Table table) {
        this.projection = projection;
        this.table = table;
    }

    @Override
    public Projection getProjection() {
        return projection;
    }

    /**
     * The table is returned as stored; this class never reads or changes it.
     */
    public Table getTable() {
        return table;
    }

    @Override
    public <T> T accept(FieldConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(SingleConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Implements the subquery-specific dispatch required by SubQueryCondition.
     */
    @Override
    public <T> T accept(SubQueryConditionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Equality and hashCode rest on the projection and table only, so two conditions over the same
     * projection and an equal table are interchangeable as keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof InSubQueryCondition
                && AssistUtils.equals(projection, ((InSubQueryCondition) o).projection)
                && AssistUtils.equals(table, ((InSubQueryCondition) o).table);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(projection, table);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"projection\":").append(projection);
        sb.append(",\"table\":").append(table);
        sb.append('}');
        return sb.toString();
    }
}
