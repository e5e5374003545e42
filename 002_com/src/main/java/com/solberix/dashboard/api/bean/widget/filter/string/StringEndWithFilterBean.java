package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts ending with the value.
 */
public class StringEndWithFilterBean extends AbstractStringFilterBean<String> {

    /**
     * Calls the end-with overload; the String value is the suffix.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
