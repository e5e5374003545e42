package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps the N first texts; the filter value is the count N.
 */
public class StringTopNFilterBean extends AbstractStringFilterBean<Integer> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringTopNFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
