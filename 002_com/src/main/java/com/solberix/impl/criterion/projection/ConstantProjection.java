/*
 * A fixed value used as a projection, which can act as both an aggregate and a non-aggregate
 * projection because it implements both interfaces. It carries a declared type and an optional
 * alias. It takes part in both visitor kinds by passing itself to visit, and it compares by value,
 * type and alias.
 */
package com.solberix.impl.criterion.projection;

import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.projection.disaggregate.DisaggregateProjection;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

public class ConstantProjection implements DisaggregateProjection, AggregateProjection {

    private Object value;
    private Type type;
    private String alias;

    public ConstantProjection(Object value, Type type, String alias) {
        this.value = value;
        this.type = type;
        this.alias = alias;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public <T> T accept(ProjectionVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public <T> T accept(ExtendProjectionVisitor<T> visitor) {
        // This is the overload for the extended visitor; both accept methods simply hand this
        // object to the visitor.
        return visitor.visit(this);
    }

    @Override
    public String getName() {
        // The name is the alias when one is set, otherwise the value's string form, so value 3
        // with no alias is named "3". A null value with no alias throws NullPointerException here.
        if (alias != null) {
            return alias;
        } else {
            return value.toString();
        }
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConstantProjection
                && AssistUtils.equals(value, ((ConstantProjection) o).value)
                && AssistUtils.equals(type, ((ConstantProjection) o).type)
                && AssistUtils.equals(alias, ((ConstantProjection) o).alias);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(value, type, alias);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("\"value\":").append(value);
        sb.append(",\"type\":").append(type);
        // Only the alias is quoted, so a null alias prints as "null" in quotes, while a string
        // value prints without quotes.
        sb.append(",\"alias\":\"").append(alias).append('"');
        sb.append('}');
        return sb.toString();
    }
}
