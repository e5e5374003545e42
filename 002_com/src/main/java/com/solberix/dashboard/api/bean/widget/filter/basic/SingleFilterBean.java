package com.solberix.dashboard.api.bean.widget.filter.basic;

import com.solberix.dashboard.api.bean.widget.filter.AbstractFilterBean;
import com.solberix.dashboard.api.bean.widget.filter.FilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;

/**
 * A filter on one field; the field kind (date, number, string) is chosen through accept with a
 * SingleFilterBeanVisitor.
 */
public abstract class SingleFilterBean<VALUE> extends AbstractFilterBean<VALUE> {

    /**
     * Second dispatch: the base class of each field kind implements this with its own static type.
     */
    public abstract <T> T accept(SingleFilterBeanVisitor<T> visitor);

    /**
     * First dispatch: all single-field filters reach one FilterBeanVisitor overload.
     */
    @Override
    public <T> T accept(FilterBeanVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
