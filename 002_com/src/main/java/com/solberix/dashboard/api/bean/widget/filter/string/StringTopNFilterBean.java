package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps the texts ranked first; the value is how many.
 */
public class StringTopNFilterBean extends AbstractStringFilterBean<Integer> {

    /**
     * Picks the top-N overload; the Integer value is the count.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
