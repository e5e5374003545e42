package com.solberix.foundation.api.bean.filter.basic;

import com.solberix.foundation.api.bean.filter.CombineFilterBeanVisitor;

/**
 * Keeps the rows that pass any of the child filters.
 */
public class CombineOrFilterBean extends CombineFilterBean {

    @Override
    public <T> T accept(CombineFilterBeanVisitor<T> visitor) {
        // Dispatches to the "or" case of the second-level visitor.
        return visitor.visit(this);
    }
}
