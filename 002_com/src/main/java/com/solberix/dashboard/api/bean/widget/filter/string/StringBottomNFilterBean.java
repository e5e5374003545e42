package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps the texts ranked last; the value is how many.
 */
public class StringBottomNFilterBean extends AbstractStringFilterBean<Integer> {

    /**
     * Picks the bottom-N overload; the Integer value is the count.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
