/*
 * A contain filter with a plain String operand that dispatches itself to its own visitor overload.
 */
package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts containing the value.
 */
public class StringContainFilterBean extends AbstractStringFilterBean<String> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
