/*
 * A null-check filter with an Object operand that dispatches itself to its own visitor overload.
 */
package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps empty texts.
 */
public class StringNullFilterBean extends AbstractStringFilterBean<Object> {

    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
