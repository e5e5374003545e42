package com.solberix.dashboard.api.bean.widget.filter.string;

import com.solberix.dashboard.api.bean.widget.filter.SingleFilterBeanVisitor;
import com.solberix.dashboard.api.bean.widget.filter.basic.SingleFilterBean;

/**
 * Base of the widget filters on a string field. The single-filter visitor sees every string
 * filter as this type and the string visitor then picks the concrete operator.
 */
public abstract class AbstractStringFilterBean<T> extends SingleFilterBean<T> {

    /**
     * Third dispatch, to the concrete string operator; every concrete string filter must implement
     * it.
     */
    public abstract <R> R accept(StringFilterBeanVisitor<R> visitor);

    @Override
    public <R> R accept(SingleFilterBeanVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
