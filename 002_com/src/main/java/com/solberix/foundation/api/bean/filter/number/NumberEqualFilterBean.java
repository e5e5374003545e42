package com.solberix.foundation.api.bean.filter.number;

/**
 * Keeps numbers equal to the value; the filter value is the text to match.
 */
public class NumberEqualFilterBean extends AbstractNumberFilterBean<String> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberEqualFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
