package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts not containing the value.
 */
public class StringNoContainFilterBean extends AbstractStringFilterBean<String> {

    /**
     * Selects the negated contain overload for a plain String value.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
