package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts not beginning with the value.
 */
public class StringNoBeginWithFilterBean extends AbstractStringFilterBean<String> {

    /**
     * Reaches the negated begin-with overload taking a plain String prefix.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
