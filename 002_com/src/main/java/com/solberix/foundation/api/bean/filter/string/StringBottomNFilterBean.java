package com.solberix.foundation.api.bean.filter.string;

/**
 * Keeps the N last texts; the filter value is the count N.
 */
public class StringBottomNFilterBean extends AbstractStringFilterBean<Integer> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(StringBottomNFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
