package com.solberix.foundation.api.bean.filter;

import com.solberix.foundation.api.bean.filter.date.AbstractDateFilterBean;
import com.solberix.foundation.api.bean.filter.number.AbstractNumberFilterBean;
import com.solberix.foundation.api.bean.filter.string.AbstractStringFilterBean;

/**
 * Second level of the filter dispatch for single-field filters: by the kind of the field.
 */
public interface SingleFilterBeanVisitor<T> {

    <DATE_VALUE> T visit(AbstractDateFilterBean<DATE_VALUE> abstractDateFilterBean);

    <NUMBER_VALUE> T visit(AbstractNumberFilterBean<NUMBER_VALUE> abstractNumberFilterBean);

    <STRING_VALUE> T visit(AbstractStringFilterBean<STRING_VALUE> abstractStringFilterBean);
}
