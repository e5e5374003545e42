/*
 * A field projection whose name doubles as its alias. The constructor passes a null alias to
 * FieldProjection, yet getAlias here reports the name, so callers asking for an alias get the
 * field name. The local copies of name and field type drive getName, getAlias, equals and
 * toString, while the inherited fields still take part in equality through super.equals.
 */
package com.solberix.impl.criterion.projection.disaggregate;

import com.solberix.api.criterion.projection.Projection;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

public class DisaggregateDataMineProjection extends FieldProjection {
    private String name;
    private Type fieldType;

    /**
     * Returns false for null, as instanceof does.
     */
    public static boolean isInstance(Projection projection) {
        return projection instanceof DisaggregateDataMineProjection;
    }

    public DisaggregateDataMineProjection(String name, Type fieldType) {
        super(name, fieldType, null);
        this.name = name;
        this.fieldType = fieldType;
    }

    @Override
    public String getName() {
        if (name != null) {
            return name;
        }

        return null;
    }

    @Override
    public String getAlias() {
        if (name != null) {
            return name;
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DisaggregateDataMineProjection
                && super.equals(o)
                && AssistUtils.equals(name, ((DisaggregateDataMineProjection) o).name)
                && AssistUtils.equals(fieldType, ((DisaggregateDataMineProjection) o).fieldType);

    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with the local copies, matching the fields that equals checks.
        return AssistUtils.hashCode(super.hashCode(), name, fieldType);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"name\":\"").append(name).append('"');
        sb.append(",\"fieldType\":\"").append(fieldType).append('"');
        sb.append('}');
        return sb.toString();
    }
}
