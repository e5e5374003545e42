/*
 * Holds a formula text and the targets its parameter keys stand for, as a node that combines other
 * targets. Visitors reach it through accept; equality and hashing cover both the text and the map.
 */
package com.solberix.impl.bicriteria.bitargets.formula;

import com.solberix.api.bicriteria.bitargets.BITarget;
import com.solberix.api.bicriteria.bitargets.BITargetVisitor;
import com.fr.stable.AssistUtils;

import java.util.Map;

/**
 * A formula over other targets, which it names by the keys of its parameters.
 */
public class BIFormulaTarget implements BITarget {
    private final String formula;
    /**
     * Keys as they appear in the formula, each mapped to the target that supplies its value.
     */
    private final Map<String, BITarget> paras;

    public BIFormulaTarget(String formula, Map<String, BITarget> paras) {
        this.formula = formula;
        // The map is stored as passed and getParas hands back that same map, so a change made
        // through either is seen by this target.
        this.paras = paras;
    }

    public String getFormula() {
        return formula;
    }

    public Map<String, BITarget> getParas() {
        return paras;
    }

    @Override
    public <T> T accept(BITargetVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BIFormulaTarget
                && AssistUtils.equals(formula, ((BIFormulaTarget) o).formula)
                && AssistUtils.equals(paras, ((BIFormulaTarget) o).paras);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode("BIFormulaTarget", formula, paras);
    }

    @Override
    public String toString() {
        return "{\"BIFormulaTarget\":{" + "\"formula\":" + formula + ",\"paras\":" + paras + "}}";
    }
}
