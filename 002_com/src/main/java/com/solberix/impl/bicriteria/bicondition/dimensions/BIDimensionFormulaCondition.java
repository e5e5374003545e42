/*
 * Value object for a filter that keeps the dimension values for which a formula over targets is
 * true. The formula text is not parsed here; a BIConditionVisitor reached through accept does the
 * evaluation.
 */
package com.solberix.impl.bicriteria.bicondition.dimensions;

import com.solberix.api.bicriteria.bicondition.BICondition;
import com.solberix.api.bicriteria.bicondition.BIConditionVisitor;
import com.solberix.api.bicriteria.bidimension.BIDimension;
import com.solberix.api.bicriteria.bitargets.BITarget;
import com.fr.stable.AssistUtils;

import java.util.Map;

/**
 * Keeps the dimension values for which the formula over the targets is true.
 */
public class BIDimensionFormulaCondition implements BICondition {
    private final BIDimension header;
    private final String formula;
    /**
     * Maps names to the targets the formula works over. It is kept as the map passed in, so later
     * changes by the caller show through getParas, equals and hashCode.
     */
    private final Map<String, BITarget> paras;

    public BIDimensionFormulaCondition(BIDimension header, String formula, Map<String, BITarget> paras) {
        this.header = header;
        this.formula = formula;
        this.paras = paras;
    }

    public BIDimension getHeader() {
        return header;
    }

    public String getFormula() {
        return formula;
    }

    public Map<String, BITarget> getParas() {
        return paras;
    }

    @Override
    public <T> T accept(BIConditionVisitor<T> visitor) {
        // Dispatches to the visit overload for this class, so the visitor receives the concrete
        // type without a cast.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash both cover header, formula and paras, so the same formula text
        // bound to different targets is a different condition.
        return o instanceof BIDimensionFormulaCondition
                && AssistUtils.equals(header, ((BIDimensionFormulaCondition) o).header)
                && AssistUtils.equals(formula, ((BIDimensionFormulaCondition) o).formula)
                && AssistUtils.equals(paras, ((BIDimensionFormulaCondition) o).paras);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIDimensionFormulaCondition", header, formula, paras);
    }

    @Override
    public String toString() {
        return "{\"BIDimensionFormulaCondition\":{" + "\"header\":" + header + ",\"formula\":" + formula + ",\"paras\":" + paras + "}}";
    }
}
