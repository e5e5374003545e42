package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;

import java.util.List;
import java.util.Objects;

/**
 * Keeps the rows for which the formula (the filter value) is true; formulaIds are the ids of the
 * fields the formula uses.
 */
public class FormulaFilterBean extends AbstractFilterBean<String> {
    private List<String> formulaIds;

    public List<String> getFormulaIds() {
        return formulaIds;
    }

    public void setFormulaIds(List<String> formulaIds) {
        this.formulaIds = formulaIds;
    }

    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        // Resolves to visit(FormulaFilterBean), not to the overload for a general filter.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // The cast assumes super.equals is false for anything but a FormulaFilterBean. Without
        // that, comparing with another filter type throws ClassCastException.
        return super.equals(o) && Objects.equals(formulaIds, ((FormulaFilterBean) o).formulaIds);
    }

    @Override
    public int hashCode() {
        // Hashes formulaIds too, so filters that are equal under equals also hash alike.
        return Objects.hash(super.hashCode(), formulaIds);
    }
}
