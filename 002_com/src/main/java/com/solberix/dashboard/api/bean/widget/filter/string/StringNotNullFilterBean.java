package com.solberix.dashboard.api.bean.widget.filter.string;

/**
 * Keeps texts that are not empty.
 */
public class StringNotNullFilterBean extends AbstractStringFilterBean<Object> {

    /**
     * Dispatches to the not-null overload; the value is typed only as Object.
     */
    @Override
    public <R> R accept(StringFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
