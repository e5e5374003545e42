package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts beginning with the value.
 */
public class StringBeginWithFilterBean extends AbstractStringFilterBean<String> {

    /**
     * The prefix is the filter value, a plain String.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
