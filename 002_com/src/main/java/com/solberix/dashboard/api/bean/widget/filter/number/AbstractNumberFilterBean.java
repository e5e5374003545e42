package com.solberix.dashboard.api.bean.widget.filter.number;

import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;

/**
 * Base of the widget filters on a number field.
 */
public abstract class AbstractNumberFilterBean<T> extends SingleFilterBean<T> {

    /**
     * Passes itself as a number filter, so the visitor's number overload is chosen.
     */
    @Override
    public <R> R accept(SingleFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
