package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.FilterBeanVisitor;

/**
 * A formula filter whose formula is not given yet; it keeps every row.
 */
public class EmptyFormulaFilterBean extends AbstractFilterBean<Object> {

    /**
     * Calls visit(EmptyFormulaFilterBean), so a visitor can tell it apart from a real formula
     * filter.
     */
    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
