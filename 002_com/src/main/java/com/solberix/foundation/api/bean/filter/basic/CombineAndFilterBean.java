package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.CombineFilterBeanVisitor;

/**
 * Keeps the rows that pass all of the child filters.
 */
public class CombineAndFilterBean extends CombineFilterBean {

    @Override
    public <T> T accept(CombineFilterBeanVisitor<T> visitor) {
        // Dispatches to the "and" case of the second-level visitor.
        return visitor.visit(this);
    }
}
