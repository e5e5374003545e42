package com.solberix.foundation.api.bean.filter.number;

/**
 * Keeps numbers other than the value; the filter value is the text to match.
 */
public class NumberNoEqualFilterBean extends AbstractNumberFilterBean<String> {

    @Override
    public <R> R accept(NumberFilterBeanVisitor<R> visitor) {
        // Dispatches to visit(NumberNoEqualFilterBean) through the static type of this.
        return visitor.visit(this);
    }
}
