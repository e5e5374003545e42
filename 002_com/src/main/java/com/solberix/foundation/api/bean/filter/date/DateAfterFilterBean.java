package com.solberix.foundation.api.bean.filter.date;

import com.solberix.foundation.api.bean.value.date.DateValueWrapperBean;

/**
 * Keeps dates after the given date; the filter value is a single static, dynamic or empty date.
 */
public class DateAfterFilterBean extends AbstractDateFilterBean<DateValueWrapperBean> {

    @Override
    public <R> R accept(DateFilterBeanVisitor<R> visitor) {
        // Binds to visit(DateAfterFilterBean); every subclass needs its own override for this.
        return visitor.visit(this);
    }
}
