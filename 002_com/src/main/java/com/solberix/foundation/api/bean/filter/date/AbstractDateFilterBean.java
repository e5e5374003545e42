package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.filter.SingleFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;

/**
 * Base of the filters on a date field. The single-filter visitor sees every date filter as this type and
 * the date visitor then picks the concrete operator.
 */
public abstract class AbstractDateFilterBean<T> extends SingleFilterBean<T> {

    /**
     * Each concrete date filter implements this to reach its own overload in
     * DateFilterBeanVisitor.
     */
    public abstract <R> R accept(DateFilterBeanVisitor<R> visitor);

    @Override
    public <R> R accept(SingleFilterBeanVisitor<R> visitor) {
        // Binds to visit(AbstractDateFilterBean), so a single-filter visitor need not know the
        // date operators.
        return visitor.visit(this);
    }
}
