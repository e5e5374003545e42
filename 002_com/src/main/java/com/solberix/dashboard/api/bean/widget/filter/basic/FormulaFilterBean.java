package com.solberix.dashboard.api.bean.widget.filter.basic;

import com.solberix.dashboard.api.bean.widget.filter.AbstractFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;

/**
 * Keeps the rows for which the formula (the filter value) is true.
 */
public class FormulaFilterBean extends AbstractFilterBean<String> {

    /**
     * The formula text is getFilterValue; null unless it was set.
     */
    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
