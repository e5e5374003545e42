/*
 * Describes an aggregate-level computed column: a formula string whose named placeholders are
 * bound to aggregate projections in paras, plus a result type and an optional alias. Visitors
 * receive the whole object through either accept method and read the formula and its bindings
 * through getters. Without an alias, FormulaParserUtils.replaceParas builds the display name from
 * the formula and the bindings.
 */
package com.solberix.impl.criterion.projection.aggregate;

import com.solberix.api.criterion.projection.ExtendProjectionVisitor;
import com.solberix.api.criterion.projection.ProjectionVisitor;
import com.solberix.api.criterion.projection.aggregate.AggregateParaExpressionProjection;
import com.solberix.api.criterion.projection.aggregate.AggregateProjection;
import com.solberix.api.criterion.visitor.formula.FormulaParserUtils;
import com.solberix.constant.Type;
import com.fr.stable.AssistUtils;

import java.util.Map;

public class AggregateFormulaProjection implements AggregateParaExpressionProjection {
    private String formula;
    /**
     * Maps placeholder names in formula to the aggregate projections they stand for. The map is
     * stored and returned as given, so later changes made by the caller show up through getParas,
     * getName, equals and hashCode.
     */
    private Map<String, AggregateProjection> paras;
    private Type type;
    private String alias;

    public AggregateFormulaProjection(String formula, Map<String, AggregateProjection> paras, Type type, String alias) {
        this.formula = formula;
        this.paras = paras;
        this.type = type;
        this.alias = alias;
    }

    @Override
    public String getFormula() {
        return formula;
    }

    @Override
    public Map<String, AggregateProjection> getParas() {
        return paras;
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
        return visitor.visit(this);
    }


    @Override
    public String getName() {
        // A non-null alias is returned as is and skips formula substitution entirely.
        if (alias != null) {
            return alias;
        }

        return FormulaParserUtils.replaceParas(formula, paras);
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only with the same formula text, equal bindings, type and alias. Two formulas that
        // differ only in placeholder names are unequal even if they compute the same thing.
        return o instanceof AggregateFormulaProjection
                && AssistUtils.equals(formula, ((AggregateFormulaProjection) o).formula)
                && AssistUtils.equals(paras, ((AggregateFormulaProjection) o).paras)
                && AssistUtils.equals(type, ((AggregateFormulaProjection) o).type)
                && AssistUtils.equals(alias, ((AggregateFormulaProjection) o).alias);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(formula, paras, type, alias);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        // Formula and alias are quoted, while paras is printed with the map's own toString.
        sb.append("\"formula\":\"").append(formula).append('"');
        sb.append(",\"paras\":").append(paras);
        sb.append(",\"type\":").append(type);
        sb.append(",\"alias\":\"").append(alias).append('"');
        sb.append('}');
        return sb.toString();
    }
}
