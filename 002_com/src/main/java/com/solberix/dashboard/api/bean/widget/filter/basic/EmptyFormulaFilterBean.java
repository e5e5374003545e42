package com.solberix.dashboard.api.bean.widget.filter.basic;

import com.solberix.dashboard.api.bean.widget.filter.AbstractFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;

/**
 * A formula filter whose formula is not set yet.
 */
public class EmptyFormulaFilterBean extends AbstractFilterBean<Object> {

    /**
     * Kept apart from FormulaFilterBean, so visitors meet an unset formula in its own overload.
     */
    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
