package com.solberix.foundation.api.bean.filter.number;

/**
 * Keeps the N smallest numbers; the filter value is the count N.
 */
public class NumberBottomNFilterBean extends AbstractNumberFilterBean<Integer> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberBottomNFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
