package com.solberix.dashboard.api.bean.widget.filter.date;

import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;

/**
 * Base of the widget filters on a date field.
 */
public abstract class AbstractDateFilterBean<T> extends SingleFilterBean<T> {

    /**
     * Passes itself as a date filter, so the visitor's date overload is chosen.
     */
    @Override
    public <R> R accept(SingleFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
