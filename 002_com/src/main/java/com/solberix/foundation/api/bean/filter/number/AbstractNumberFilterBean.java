package com.solberix.foundation.api.bean.filter.number;

import com.solberix.foundation.api.bean.filter.SingleFilterBeanVisitor;
import com.solberix.foundation.api.bean.filter.basic.SingleFilterBean;

/**
 * Base of the filters on a number field. The single-filter visitor sees every number filter as this type and
 * the number visitor then picks the concrete operator.
 */
public abstract class AbstractNumberFilterBean<T> extends SingleFilterBean<T> {

    /**
     * Each concrete number filter implements this to reach its own overload in
     * NumberFilterBeanVisitor.
     */
    public abstract <R> R accept(NumberFilterBeanVisitor<R> visitor);

    @Override
    public <R> R accept(SingleFilterBeanVisitor<R> visitor) {
        // Binds to visit(AbstractNumberFilterBean), so a single-filter visitor need not know the
        // number operators.
        return visitor.visit(this);
    }
}
