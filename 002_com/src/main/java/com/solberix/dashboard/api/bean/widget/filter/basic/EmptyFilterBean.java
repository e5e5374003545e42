/*
 * A filter with no settings beyond the shared fields, dispatched to its own visit overload.
 */
package com.solberix.dashboard.api.bean.widget.filter.basic;

import com.solberix.dashboard.api.bean.widget.filter.AbstractFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;

/**
 * A filter that keeps everything.
 */
public class EmptyFilterBean extends AbstractFilterBean<Object> {

    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
